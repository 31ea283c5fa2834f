package com.mivorio.dev604137.app605245;

/**
 * The attribute sets that the app's own views read.
 */
public final class ViewAttrs {

	private ViewAttrs() {
	}

	public static final class Styleable {
		/**
		 * Indexes: 0 aspectRatioFlags, 1 heightRatio, 2 targetViewId, 3 widthRatio.
		 */
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
