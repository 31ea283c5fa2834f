package com.mivorio.dev604137.app605245;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that shows an index of images as a grid of thumbnails and
 * opens the content activity when a thumbnail is tapped.<br/>
 * If wallpaper support is enabled, the user can long press on an item in
 * the grid to get a menu with the option to set the image as wallpaper.
 * If sharing is enabled, the same menu offers to share the image.<br/>
 * Setting the wallpaper uses two paths: on old Android versions the
 * WallpaperManager sets the device wallpaper directly, otherwise the
 * image is copied to shared storage and the user selects the target
 * app via ACTION_ATTACH_DATA.
 */
public class Gallery88844 extends MivorioActivity implements ItemClickListener {

	/**
	 * If using the photo anywhere off device is not allowed, change
	 * this value to false and the Share option will not be shown.
	 */
	private static boolean shareEnabled = true;
	/**
	 * If false, setting the wallpaper is not allowed on this device
	 * or doesn't make sense, and the menu will not be shown for
	 * long presses.
	 */
	private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();

	/**
	 * This is the adapter that provides thumbnails and binds them to
	 * the views in the grid. It passes the ItemClickListener on to
	 * the holders it creates.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;

		String [] photoFiles;

		int arrayResId = R.array.Gallery88844_photo_index_files;

		Resources resources;

		/**
		 * Cache that provides the thumbnail images. While an image is
		 * being loaded, the thumbnail view tag is set to its path.
		 */
		private ImageCacheManager imageCache = null;

		private int thumbSize;

		private ItemClickListener clickListener;

		public ThumbnailAdapter(Context context, int thumbSize, ItemClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCacheManager.getInstance(context);
			resources = context.getResources();
			// Grid positions also index R.array.Gallery88844_photo_files in photoPath, so both
			// arrays must list the same photos in the same order.
			photoFiles = resources.getStringArray(arrayResId);
			this.thumbSize = thumbSize;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			if (thumbHolder != null) {
				if (thumbHolder.thumbnail != null) {
					// This folder prefix must match the one built in photoPath.
					final String photoPath = "Gallery88844/gallery_605245_604137_88844/"
							+ this.photoFiles[position];
					ImageLoadTask t = new ImageLoadTask(thumbHolder.thumbnail, photoPath);
					// The tag marks the path this view is waiting for. It is set before the cache
					// call and cleared when the drawable comes back at once, since no load is then
					// pending for this view.
					thumbHolder.thumbnail.setTag(photoPath);
					BitmapDrawable image = this.imageCache.loadDrawable(photoPath, t);
					if (image != null) {
						thumbHolder.thumbnail.setImageDrawable(image);
						thumbHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View child = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(child, thumbSize, clickListener);
		}


		/**
		 * This holder acts as the view holder, responding to long presses
		 * by offering context menus, but it also acts as the click listener
		 * for the views themselves.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener {
			private ItemClickListener itemClickListener = null;

			public ThumbnailHolder(View v, int size, ItemClickListener listener) {
				super(v);
				itemClickListener = listener;
				v.setOnClickListener(this);
				// The context menu listener is only attached when at least one option would
				// appear, so a long press never opens an empty menu.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = v.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Thumbnails are square, with sides equal to the computed cell width.
					LinearLayout.LayoutParams lp =
							new LinearLayout.LayoutParams(size, size);
					this.thumbnail.setLayoutParams(lp);
				}
			}

			@Override
			public final void onClick(View view) {
				if (itemClickListener != null) {
					// This can be NO_POSITION (-1) while the holder is being removed, and it is
					// passed on unchanged.
					int position = getAdapterPosition();
					itemClickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// The adapter position is stored as the menu item id and the group id selects the
				// action. onContextItemSelected decodes both, so these group numbers must match
				// its switch cases.
				if (wallpaperEnabled) {
					// Group 1: wallpaper
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					// Group 3: share
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

			ImageView thumbnail = null;
		}
	}

	ThumbnailAdapter adapter;

	protected RecyclerView recyclerView;

	protected RecyclerView.LayoutManager layoutManager;

    /**
     * Identifier of this activity, resolved when it is created.
     */
    int activityIndex = -1;

    private int lastIndex = -1;

	/**
	 * Set while this activity sets the wallpaper, so the success toast is
	 * only shown for wallpaper changes made from here.
	 */
	private boolean wallpaperChanging = false;

	/**
	 * This receiver monitors the wallpaper changed broadcast to provide
	 * user feedback.
	 */
	private final BroadcastReceiver wallpaperReceiver =
		new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The flag is reset so later wallpaper changes made elsewhere produce no toast.
				if (wallpaperChanging) {
					Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
					wallpaperChanging = false;
				}
			}
		};

    /**
     * Clicking on an image launches the content activity.
     */
	@Override
	public final void onItemClick(int position) {
		try {
			final Class contentClass = Class.forName(
					"com.mivorio.dev604137.app605245" + '.' + Gallery88844.class.getSimpleName() + "_Content");

			Intent i = new Intent(this, contentClass);
			// If the content activity is already in the task, the activities above it are cleared
			// instead of another copy being stacked.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This key must match the one the content activity reads for the tapped position.
			i.putExtra("index_position", position);
			IntentLauncher.launch(this, i);
		} catch (ClassNotFoundException e) {
			// Shouldn't happen but no point doing anything if it does
		}
	}

	/**
	 * Size of thumbnails in RecyclerView.
	 * Used to calculate span count.
	 */
	private int itemWidth = 0;

	private int columnCount = 0;

	/**
	 * Index layout type
	 * 0: vertical list
	 * 1: grid
	 */
	private int layoutType = 1;

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	/**
	 * From base class, provides title for analytics.
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getResources().getString(R.string.Gallery88844_activity_title);
	}
   /**
	 * This is called to initialize the activity: it registers the wallpaper
	 * receiver, sets up the thumbnail grid and loads the ad.
	 * @param savedInstanceState {@code Bundle} containing any saved object state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Register to be notified when the wallpaper is changed so we can
		 * display a confirmation message to the user. The receiver is
		 * unregistered in onDestroy().
		 */
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This is paired with the unregister call in onDestroy. Unregistering a receiver that was
		// never registered throws IllegalArgumentException, so the two must stay together.
		registerReceiver(this.wallpaperReceiver, filter);


		// The index is resolved only once per instance.
		if (activityIndex == -1) {
			activityIndex = ActivityIdResolver.resolve(this);
		}
		this.setToolbarTitle(R.string.Gallery88844_activity_title);

		recyclerView = super.findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Each cell is a third of the shorter screen side. The column count is rounded up so
			// the cells fill the width, and then the cell width is recomputed from it. For
			// example, 1000x1600 gives min(333, 533) = 333; 1000/333 = 3 is less than 3.003, so
			// there are 4 columns and itemWidth = 1000/4 = 250. A 1080x1920 screen gives 360, 3
			// columns and 360.
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemWidth;
			if (columnCount < ((double)display.getWidth() / (double)itemWidth)) {
				columnCount++;
			}
			itemWidth = display.getWidth() / columnCount;
			/**
			 * Use this setting to improve performance if you know that changes in content do
			 * not change the layout size of the RecyclerView.
			 */
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new ThumbnailAdapter(this, itemWidth, this);
			if (layoutType == 1) {
				// Spacing is only added in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		// Load an ad into the banner layout.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	/**
	 * This method unregisters broadcast receivers. Failure to do this will
	 * cause leaks.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	/**
	 * Standard Android lifecycle event handler.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

    /**
     * Standard Android lifecycle event handler.
     */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Standard Android lifecycle event handler.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Standard Android lifecycle event handler.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sets the layout of this activity.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Builds the asset path of the photo at the given index from the
	 * photo files array, or returns an empty string for an empty entry.
	 * @param index Index of the photo in the array
	 */
	private String photoPath(int index) {
		String path = "";
		String photoFiles[] = getResources().getStringArray(R.array.Gallery88844_photo_files);
		if (!"".equals(photoFiles[index])) {
			path = "Gallery88844/gallery_605245_604137_88844/" + photoFiles[index];
		}
		return path;
	}

	/**
	 * Position of the item waiting for the storage permission.
	 */
	private int pendingItemPosition;

	/**
	 * If user long presses or right-clicks with mouse on the
	 * image item, display a context menu to allow the item to
	 * be set as the wallpaper or shared.
	 */
	@Override
	public boolean onContextItemSelected (MenuItem item) {
		boolean result = false;

		final int position = item.getItemId();
		// The holder reports RecyclerView.NO_POSITION while it is being detached. Such items go to
		// the base class instead of being treated as a photo index.
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1: // Wallpaper
				if (wallpaperEnabled) {
					// The request code and the position are saved before the permission check so
					// that onRequestPermissionsResult can resume with the same item. Code 2 must
					// match the literal below and the case in onRequestPermissionsResult.
					this.pendingRequestCode = 2;
					pendingItemPosition = position;
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
					        != PackageManager.PERMISSION_GRANTED) {
						// See if we need to display an explanation of why the permission is needed
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// The same listener serves both dialog buttons. Only the positive one
							// re-requests the permission, using the saved request code.
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Re-request permission
										ActivityCompat.requestPermissions(Gallery88844.this,
												new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
												Gallery88844.this.pendingRequestCode);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Do nothing
										break;
									}
								}
							};

							// Show an explanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							android.support.v7.app.AlertDialog.Builder dlg = new android.support.v7.app.AlertDialog.Builder(this)
							.setMessage(getString(R.string.file_save_permission_request))
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener);
							dlg.create().show();
				        } else {
				            // No explanation needed, we can request the permission.
				            ActivityCompat.requestPermissions(this,
				                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                    2);
				        }
					} else {
						setAsWallpaper(position);
					}
				}
				result = true;
				break;
			case 2:
				result = true;
				break;
			case 3: // Share
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String path = photoPath(position);
						if (path != "") {
							shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev604137.app605245.provider.FileAssetProvider/"
								+ path));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
				break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	int pendingRequestCode;

	/**
	 * Copies the wallpaper image to shared storage under the Pictures folder
	 * and returns the Uri for the new file.
	 * @param wallpaperIndex Index of image in array
	 * @param useWallpaperFileNames True if wallpaper names should be used in copy
	 * @return Uri to local file in Android shared storage
	 */
	private Uri copyAssetToGallery(int wallpaperIndex, boolean useWallpaperFileNames) {
		Uri uri = null;
		final String assetPath = photoPath(wallpaperIndex);
		if (assetPath != "") {
			uri = Uri.parse(assetPath);
		}
		if (uri != null) {
			String idealName = uri.getLastPathSegment();
			// This takes the extension with its dot, so "beach.jpg" gives ".jpg".
			String extension = idealName.substring(idealName.lastIndexOf("."));
			// With wallpaper names, every copy is called "wallpaper" plus the source extension.
			// Repeated copies become wallpaper.jpg, wallpaper1.jpg and so on.
			if (useWallpaperFileNames) {
				if ((idealName != null) && (!"".equals(idealName))) {
					extension = idealName.substring(idealName.lastIndexOf("."));
					idealName = "wallpaper";
				} else {
					idealName = "wallpaper";
					extension = ".jpg";
				}
			} else {
				if ((idealName != null) && (!"".equals(idealName))) {
				} else {
					idealName = "image";
					extension = ".jpg";
				}
			}
			// Get storage folder
			File pictures;
			// getExternalStoragePublicDirectory exists from API 8. Older versions build the same
			// Pictures path by hand.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				pictures = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "Vestidos de 15 a\u00f1os");
			} else {
				pictures = new File(Environment.getExternalStorageDirectory() +
				File.separator + Environment.DIRECTORY_PICTURES + File.separator +
				"Vestidos de 15 a\u00f1os");
			}
			if (!pictures.exists()) {
				pictures.mkdirs();
			}
			String destUriString = pictures.getAbsolutePath();
			if (destUriString != null) {
				destUriString = uniqueFileUri(destUriString, idealName, extension);
			}
			if (destUriString != null) {
				uri = Uri.parse(destUriString);
			} else {
				uri = null;
			}
			File dest = null;
			if (uri != null) {
				dest = new File(uri.getPath());
			}
			if (dest != null) {
				try {
					AssetFileDescriptor afd =
						getResources().getAssets().openFd(assetPath);
					copyStream(afd, dest);
					// The media scanner is asked to index the copy so gallery apps and the media
					// store can see it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				} catch (IOException e) {
					e.printStackTrace();
					// A partial copy is removed, so the caller finds no file and starts no chooser.
					dest.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		return uri;
	}

	/**
	 * This method numbers file names in sequence until a unique
	 * name is found in the given folder and returns its file Uri string.
	 */
	private static String uniqueFileUri(
		final String destPath, final String idealName, final String extension) {
		// The unnumbered name is tried first, then the numbers count up from 1. If wallpaper.jpg
		// and wallpaper1.jpg exist, the result is wallpaper2.jpg.
		String uniqueName = idealName + extension;
		File file = new File(destPath, uniqueName);
		int sequence = 0;
		while (file.exists()) {
			sequence++;
			uniqueName = idealName + sequence + extension;
			file = new File(destPath, uniqueName);
		}
		return "file://" + destPath + File.separator + uniqueName;
	}

	/**
	 * Copies file from assets to file on shared storage.
	 */
	private static void copyStream(AssetFileDescriptor afd, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			// The asset is copied in 8 KB chunks until read returns -1.
			byte [] buffer = new byte[8 * 1024];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			int count = 0;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Both streams are closed even when the copy failed. A close failure is logged and
			// rethrown to the caller.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Called by context menu to set image as wallpaper.
	 * @param position Index of the image in the photo array
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// Decide whether to use direct API or intent API from version
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.isAttachDataSupported())) {
				if (wallpaperEnabled) {
					final String path = photoPath(position);
					if (path != "") {
						// wallpaperEnabled is always true here, so the copy gets the "wallpaper"
						// file name.
						Uri fileUri = copyAssetToGallery(position, wallpaperEnabled);
						File file = new File(fileUri.getPath());
						/**
						 * Look up the copied file in the media store, or add it there,
						 * and pass that Uri to the intent.
						 */
						String absolutePath = file.getAbsolutePath();
						final String IMAGE_MIME_TYPE = "image/*";

						// The copy is looked up in the media store by its file path. An existing
						// row is reused by id; otherwise a row is inserted. If the file is
						// missing, fileUri becomes null and no chooser is started.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
								new String[] { absolutePath }, null);

						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absolutePath);

							fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						} else {
							fileUri = null;
						}
						if (cursor != null) {
							cursor.close();
						}

						if (fileUri != null) {
							// Let the user pick the app that sets the image, e.g. as wallpaper
							Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setIntent.setDataAndType(fileUri, IMAGE_MIME_TYPE);
							setIntent.putExtra("mimeType", IMAGE_MIME_TYPE);
							// The receiving app gets access to the media store Uri through these
							// grants.
							setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
									Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(setIntent,
									getString(R.string.set_as_chooser_title));
							// The chooser is started in a new task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								// When the helper can handle a missing chooser, it takes over and
								// the direct fallback is skipped.
								if (WallpaperHelper.canHandleMissingChooser()) {
									WallpaperHelper.handleMissingChooser(this);
									return;
								}

								// Fall back to setting the wallpaper directly
								try {
									if (path != "") {
										try {
											// The flag is set before setStream so that the
											// WALLPAPER_CHANGED broadcast that follows shows the
											// success toast. It is cleared on failure so that no
											// toast appears later.
											wallpaperChanging = true;
											InputStream is =
													getResources().getAssets().open(path);
											WallpaperManager.getInstance(this).setStream(is);
											is.close();
										} catch (IOException ioe) {
											wallpaperChanging = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
								}
							}
						}
					}
				}
			} else {
				final String path = photoPath(position);
				if (path != "") {
					try {
						// As in the fallback, the flag must be set before setStream and cleared if
						// opening the asset fails.
						wallpaperChanging = true;
						InputStream is =
								getResources().getAssets().open(path);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
					} catch (IOException ioe) {
						wallpaperChanging = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * This method should always call the superclass method first to make
     * sure the options menu items from the parent activity are
     * included.
	 * @param menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Options menu items are handled by the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}

	@Override
	public String [] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed () {
		super.onBackPressed();
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	private static MivorioActivity.ParentHelper helper = new MivorioActivity.ParentHelper();

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions,
		final int[] grantResults) {
		switch (requestCode) {
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission was granted
				setAsWallpaper(this.pendingItemPosition);
			}
			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	public void onDelayedAdLoad() {
		// The ad is reloaded into the same banner layout used in onCreate.
		super.onDelayedAdLoad();
		// Load an ad into the banner layout.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}
}
