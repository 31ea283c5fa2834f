/*
 * Only the tapped position is passed, as an adapter index.
 */
package com.mivorio.dev604137.app605245;

/**
 * Receives taps on the items of a list or grid.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
