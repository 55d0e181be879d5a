/*
 * An EditText that keeps a fixed width-to-height ratio during measurement. The ratio is read once
 * from XML attributes when the view is inflated. onMeasure then rewrites one measure spec from the
 * other before calling the normal EditText measuring code.
 */
package com.calretec.bn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.calretec.bn.R;

public class RatioEdittextLayout extends AppCompatEditText {
	/**
	 * Width divided by height. It defaults to 1.3333 when the attribute is absent.
	 */
	private float aspectRatio;
	public RatioEdittextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
		// Reads the first attribute of the RatioView styleable; recycle must follow, since the
		// TypedArray is pooled.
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

		// When both sides are exact and width is nonzero, width wins. At ratio 1.3333 and width
		// 400, height becomes 300, because 400 / 1.3333 is truncated to 300.
		if (heightMode == MeasureSpec.EXACTLY) {
			if (widthMode == MeasureSpec.EXACTLY && widthSize != 0) {
				int newHeight = (int) (widthSize / aspectRatio);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
			} else {
				// Height is exact but width is not, or width is zero. At height 300, width is 300
				// * 1.3333 = 399.99, cast down to 399.
				int newWidth = (int) (heightSize * aspectRatio);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
			}
		} else if (widthMode == MeasureSpec.EXACTLY) {
			int newHeight = (int) (widthSize / aspectRatio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
		} else {
			// Neither side is exact, so the EditText measures as it normally would and no ratio is
			// applied.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
