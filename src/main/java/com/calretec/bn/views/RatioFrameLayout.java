/*
 * A FrameLayout whose measured size follows an aspect ratio taken from XML attributes. The
 * constructor reads the ratio once. onMeasure turns whichever dimension is exact into an exact
 * spec for the other, then lets FrameLayout measure its children with those specs.
 */
package com.calretec.bn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calretec.bn.R;

public class RatioFrameLayout extends FrameLayout {
	/**
	 * Ratio of width to height, 1.3333 if the layout does not set it.
	 */
	private float aspectRatio;
	public RatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
		// The value is taken from index 0 of RatioView. The array is recycled straight after,
		// because it is pooled.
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
			// Both sides are exact and width is nonzero, so height is derived from width. Width
			// 800 at 1.3333 gives 800 / 1.3333, truncated to 600.
			if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
				int newHeight = (int) (widthSize / aspectRatio);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
			} else {
				// Width is zero or not exact, so it is derived from the exact height. Height 600
				// gives 799.98, truncated to 799.
				int newWidth = (int) (heightSize * aspectRatio);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
			}
		} else if (widthMode == MeasureSpec.EXACTLY) {
			int newHeight = (int) (widthSize / aspectRatio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
		} else {
			// With no exact side there is nothing to derive from, so children are measured with
			// the unchanged specs.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
