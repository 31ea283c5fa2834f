/*
 * Only the simple class name is compared, so the package plays no part, and a screen whose name is
 * not in the home screen's array resolves to -1.
 */
package com.mivorio.dev604137.app605245;

import android.app.Activity;

import java.util.Arrays;

/**
 * Identifies a screen by its position among the home screen's entries, or -1 when it is not one.
 */
public final class ActivityIdResolver {

	private ActivityIdResolver() {
	}

	public static int resolve(Activity activity) {
		String[] names = activity.getResources().getStringArray(R.array.activity_000_classes);
		// indexOf compares with equals and returns the first match, so a name listed twice always
		// resolves to its first position.
		return Arrays.asList(names).indexOf(activity.getClass().getSimpleName());
	}
}
