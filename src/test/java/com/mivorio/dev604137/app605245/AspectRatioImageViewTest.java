/*
 * Each case builds the view from an attribute set carrying the given flag names, gives it a 200 by
 * 100 drawable and 5 px of padding on each side, and measures it with AT_MOST limits that include
 * that padding. Each asserted size is therefore the content size plus 10.
 */
package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The examples in AspectRatioImageView's comments, with a 200x100 image.
 */
@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {

	private static AspectRatioImageView measured(String flags, int width, int height) {
		AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatioFlags, flags).build());
		ShapeDrawable image = new ShapeDrawable();
		image.setIntrinsicWidth(200);
		image.setIntrinsicHeight(100);
		view.setImageDrawable(image);
		view.setPadding(5, 5, 5, 5);
		// width + 10 leaves exactly width for the content once the 5 + 5 padding is taken off.
		view.measure(MeasureSpec.makeMeasureSpec(width + 10, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(height + 10, MeasureSpec.AT_MOST));
		return view;
	}

	@Test
	public void widthRatioSetsTheHeight() {
		// A content width of 300 at the image's 2:1 ratio gives a height of 150, well under the
		// 1000 limit.
		assertEquals(150 + 10, measured("useWidth", 300, 1000).getMeasuredHeight());
	}

	@Test
	public void heightRatioSetsTheWidth() {
		// A content height of 50 at 2:1 gives a width of 100, within the 1000 limit.
		assertEquals(100 + 10, measured("useHeight", 1000, 50).getMeasuredWidth());
	}

	@Test
	public void bothRatiosFitTheImageInside() {
		// In a 300 by 300 box, fitting the width gives a height of 150, which fits. Fitting the
		// height of 300 would need a width of 600, which does not fit, so the width decides.
		AspectRatioImageView view = measured("useWidth|useHeight", 300, 300);
		assertEquals(300 + 10, view.getMeasuredWidth());
		assertEquals(150 + 10, view.getMeasuredHeight());
	}
}
