/*
 * An ImageView that keeps its size at a set width-to-height ratio. The ratio is read from XML
 * attributes when the view is built. During onMeasure one measure spec is rewritten from the exact
 * one, and the base image view then measures using the adjusted pair.
 */
package com.calretec.bn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calretec.bn.R;

public class RatioImageView extends AppCompatImageView {
	/**
	 * Holds width / height; 1.3333 is used when the XML gives no value.
	 */
	private float aspectRatio;

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
		// Takes index 0 of the RatioView styleable, then recycles the TypedArray, since it must
		// not be reused after recycle.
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
			// An exact, nonzero width takes precedence over an exact height. Width 400 at 1.3333
			// gives height 300, since the fraction is dropped by the int cast.
			if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
				int newHeight = (int) (widthSize / aspectRatio);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
			} else {
				// A missing or zero exact width is derived from the exact height. Height 300 gives
				// 399, because 399.99 is truncated.
				int newWidth = (int) (heightSize * aspectRatio);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
			}
		} else if (widthMode == MeasureSpec.EXACTLY) {
			int newHeight = (int) (widthSize / aspectRatio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
		} else {
			// If neither dimension is exact, the image view measures normally and ignores the
			// ratio.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
