/*
 * A RelativeLayout that forces its measured size to an aspect ratio taken from XML attributes. The
 * ratio is fixed at construction. onMeasure replaces the spec of the free dimension with an exact
 * one computed from the exact dimension, then runs the usual relative layout measurement.
 */
package com.calretec.bn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calretec.bn.R;

public class RatioRelativeLayout extends RelativeLayout {
	/**
	 * Width over height; it defaults to 1.3333 when the XML omits it.
	 */
	private float aspectRatio;
	public RatioRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
		// Reads index 0 of RatioView and then recycles the TypedArray, which is pooled and must be
		// released.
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
			// Exact, nonzero width overrides an exact height. Width 640 at 1.3333 gives 480, since
			// the cast truncates.
			if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
				int newHeight = (int) (widthSize / aspectRatio);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
			} else {
				// Height is exact but width is zero or free. Height 480 gives 639.98, which is
				// truncated to 639.
				int newWidth = (int) (heightSize * aspectRatio);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
			}
		} else if (widthMode == MeasureSpec.EXACTLY) {
			int newHeight = (int) (widthSize / aspectRatio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
		} else {
			// Neither spec is exact, so RelativeLayout measures unchanged and the ratio has no
			// effect.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
