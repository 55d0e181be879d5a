/*
 * A LinearLayout sized to a fixed width-to-height ratio that is read from XML attributes at
 * construction. onMeasure converts the one exact dimension into an exact spec for the other, and
 * the ordinary linear layout pass then runs with those specs.
 */
package com.calretec.bn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calretec.bn.R;

public class RatioLinearLayout extends LinearLayout {
	/**
	 * Width divided by height. If the attribute is unset it stays at 1.3333.
	 */
	private float aspectRatio;
	public RatioLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
		// Index 0 of the RatioView styleable supplies the ratio. The TypedArray is recycled once
		// it has been read.
		this.aspectRatio = typedArray.getFloat(0, 1.3333f);
		typedArray.recycle();
	}

	// Derives the missing dimension from the exact one using the aspect ratio.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {
			// Width is exact and nonzero, so height follows it even when height is exact too.
			// Width 1200 gives 1200 / 1.3333, truncated to 900.
			if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
				int newHeight = (int) (widthSize / aspectRatio);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
			} else {
				// Width is derived from the exact height when width is zero or not exact. Height
				// 900 gives 1199.97, cast down to 1199.
				int newWidth = (int) (heightSize * aspectRatio);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
			}
		} else if (widthMode == MeasureSpec.EXACTLY) {
			int newHeight = (int) (widthSize / aspectRatio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
		} else {
			// No exact dimension to scale from, so the layout measures with the specs it was
			// given.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
