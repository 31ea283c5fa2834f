/*
 * The arguments bundle holds the strings, so they survive recreation. captionVisible and the cache
 * are plain fields, so they do not. onCreateView binds the texts and applies the caption state
 * without animation. It then tags the photo with its path before asking the cache, so a miss is
 * finished later by ImageLoadTask and a hit is set at once.
 */
package com.mivorio.dev604137.app605245;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. The photo is registered for
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

	private ImageCacheManager imageCache;
	private TextView captionView;
	private boolean captionVisible;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionVisible, ImageCacheManager imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString("assetPath", assetPath);
		args.putString("title", title);
		args.putString("caption", caption);
		fragment.setArguments(args);
		// Not kept in the bundle, so a recreated fragment starts with the caption hidden.
		fragment.captionVisible = captionVisible;
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(args.getString("caption"));
		// captionView was assigned just above, so this call applies the saved choice, without
		// animation on first show.
		setCaptionVisible(captionVisible, false);

		ImageView photo = view.findViewById(R.id.photo);
		String assetPath = args.getString("assetPath");
		if (imageCache == null) {
			// A page the system recreated was not handed the cache
			imageCache = ImageCacheManager.getInstance(inflater.getContext());
		}
		// The tag must be set before loadDrawable, since the task it may start compares its path
		// against the tag when it finishes.
		photo.setTag(assetPath);
		BitmapDrawable image = imageCache.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
		if (image != null) {
			photo.setImageDrawable(image);
			// Cleared on a hit, so a task started earlier for this view and path will not set the
			// image again.
			photo.setTag(null);
		}
		// A long press on the photo then opens the activity's context menu, which GalleryTest
		// checks.
		registerForContextMenu(photo);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped along with the view, so a later setCaptionVisible only records the choice.
		captionView = null;
	}

	/**
	 * Shows or hides the caption. Before the view exists the choice is kept for it.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		captionVisible = visible;
		if (captionView != null) {
			captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (animate) {
				// The fade plays after the visibility has changed, in the direction of the change.
				captionView.startAnimation(AnimationUtils.loadAnimation(captionView.getContext(),
						visible ? android.R.anim.fade_in : android.R.anim.fade_out));
			}
		}
	}
}
