/*
 * CONTENT is the only placement, and HomeActivity passes it with every banner request.
 */
package com.mivorio.dev604137.app605245;

/**
 * Where on a screen an ad goes.
 */
public final class AdConfig {

	private AdConfig() {
	}

	public enum Placement {
		CONTENT
	}
}
