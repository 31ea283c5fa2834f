package com.mivorio.dev604137.app605245;

import android.content.Context;

/**
 * Grid settings from the resources.
 */
public final class DeviceUtils2 {

	private DeviceUtils2() {
	}

	public static boolean useDynamicColumns(Context context) {
		return context.getResources().getBoolean(R.bool.use_dynamic_columns);
	}

	/**
	 * The width, in pixels, that the base column count is meant to fill.
	 */
	public static int getReferenceWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.grid_reference_width);
	}
}
