/*
 * Shows the gallery's bundled photo assets in a swipeable pager and offers caption toggling,
 * sharing and setting a photo as wallpaper. Each page is a PhotoViewerFragment built from three
 * parallel string arrays: file names, titles and captions. The caption flag is saved with the
 * instance state, given to each new fragment, and pushed to fragments that already exist on page
 * changes and when the captions item is toggled. Setting a wallpaper follows a fixed chain: the
 * menu or context item calls ensureStoragePermission, then onRequestPermissionsResult if a request
 * was needed, then setAsWallpaper. setAsWallpaper uses copyAssetToGallery and uniqueFileUri, and
 * may fall back to WallpaperManager. The wallpaper receiver is registered in onCreate and
 * unregistered in onDestroy, and it only reacts while wallpaperChanging is set.
 */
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery88844_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper is shared by every instance of this activity; it is used only by
     * isParentReachable.
     */
    private static MivorioActivity.ParentHelper parentHelper = new MivorioActivity.ParentHelper();

    PhotoViewPager pager;
    PhotoPagerAdapter adapter;
    int currentIndex = -1;
    /**
     * Set to true and not changed in this class, so onCreate always applies the index_position
     * extra when one is present.
     */
    private boolean restorePosition = true;
    /**
     * Computed once per instance, and it gates three things: the wallpaper menu item, the context
     * menu entry in group 1, and all work in setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    /**
     * Gates the share action bar item, the context menu entry in group 3 and the result of
     * createShareIntent.
     */
    private boolean shareEnabled = true;
    /**
     * While false, the captions menu item is removed, and it is the starting caption state when
     * there is no saved state.
     */
    private boolean captionsAvailable = false;
	/**
	 * Set by ensureStoragePermission before the rationale dialog is shown, because the dialog's OK
	 * handler reads it later; its value, 2, is the case handled in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

    // Shows a toast once a wallpaper change started here has been applied
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    // Set while a wallpaper change started here is pending
    private boolean wallpaperChanging = false;

    /**
     * The caption visibility currently applied to pages. It is replaced in onCreate and
     * onRestoreInstanceState and flipped by the captions menu item.
     */
    private boolean captionState = captionsAvailable;

    /**
     * Obtained in onCreate before the adapter is created, so getItem can hand it to every fragment
     * it builds.
     */
    private ImageCacheManager imageCacheManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery88844_activity_title);

        // A saved bundle without the key yields true, while a fresh start yields
        // captionsAvailable, which is false here, so captions start hidden.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        imageCacheManager = ImageCacheManager.getInstance(this);

        // The receiver gets every wallpaper-changed broadcast while the activity exists, but
        // WallpaperSetReceiver only shows a toast while wallpaperChanging is set.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages; for example, a display density of 2.0
        // gives a 32-pixel margin.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        // The activity itself receives scroll and selection events so it can keep the caption
        // state of visible pages in sync.
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
            // Start at the photo position passed in the intent
            int position = -1;
            // An index_position of -1, or no extras at all, leaves the pager on its first page.
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                position = extras.getInt("index_position", -1);

            if (position != -1)
                pager.setCurrentPage(position, false);
        }

        // load ads
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery88844_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        // Swaps either unpinned detail style for its pinned counterpart, so this screen always
        // gets a pinned variant of the style the base class chose; any other style passes through
        // unchanged.
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;

        return resId;
    }

    /**
     * Reads and clears the activity's wallpaperChanging flag, so the success toast appears once
     * for each direct setStream call made in setAsWallpaper and not for wallpaper changes made
     * elsewhere.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperChanging) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChanging = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to a weak reference to its fragment, so the map does not keep
         * destroyed pages alive. The captions toggle walks this map to reach pages that were
         * already created.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment it already holds for the position or
            // builds one through getItem; the cast relies on getItem producing only
            // PhotoViewerFragment pages.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                // Replace any earlier reference kept for this position
                WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                // Clearing the old reference keeps at most one live reference for each position
                // when a page is instantiated again.
                if (oldRef != null)
                    oldRef.clear();

                WeakReference<Fragment> fragRef = new WeakReference<Fragment>(fragment);
                fragmentRefs.put(position, fragRef);
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays after the page is destroyed but now holds null, so readers of
            // fragmentRefs must check ref.get() for null.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
                ref.clear();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when resources are unavailable. Otherwise all three arrays must
            // have an entry at position.
            Fragment result = null;
            Resources res = getResources();
            if (res != null) {
                String[] fileNames = res.getStringArray(R.array.Gallery88844_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery88844_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery88844_photo_captions);
                if (fileNames != null && titles != null && captions != null) {
                    // With a file name of "a.jpg", the asset path becomes
                    // "Gallery88844/gallery_605245_604137_88844/a.jpg", the same prefix that
                    // photoPath adds.
                    String path = "Gallery88844/gallery_605245_604137_88844/" + fileNames[position];
                    // Passing the current captionState makes newly built pages match the last
                    // toggle without a separate update.
                    result = PhotoViewerFragment.newInstance(path, titles[position], captions[position], captionState, imageCacheManager);
                }
            }
            return result;
        }

        @Override
        public int getCount() {
            // The page count comes only from the file-name array, so the title and caption arrays
            // must be at least as long for getItem to index them.
            return getResources().getStringArray(R.array.Gallery88844_photo_files).length;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the WRITE_EXTERNAL_STORAGE_REQUEST_ID used by ensureStoragePermission.
            // After a grant, the wallpaper is taken from whichever page is showing when the result
            // arrives, and a denial does nothing.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page at position and the next page can be on screen, so both
        // get the caption state without animation; setFragmentState ignores position+1 past the
        // last page.
        setFragmentState(position, captionState, false);
        setFragmentState(position+1, captionState, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        pager.activeView = null;
        setFragmentState(position, captionState, false);
    }

    /**
     * Does nothing for an index outside 0..getCount()-1. Going through adapter.instantiateItem
     * returns the page already held for the index or builds it, and in both cases records it in
     * fragmentRefs.
     */
    private void setFragmentState(int index, boolean showCaption, boolean animate) {
        if (index >= 0 && index < adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
            if (fragment != null)
                fragment.setCaptionVisible(showCaption, animate);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        if (savedInstanceState != null)
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        // Restore super after restoring parameters
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        // The value is stored under "CaptionState", the key read back by onCreate and
        // onRestoreInstanceState.
        if (savedInstanceState != null)
            savedInstanceState.putBoolean("CaptionState", captionState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; skipping it would leak the receiver
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void setContentView() {
        // The layout must supply the pager and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // hide items on start
        if (menu != null) {
            // Removing items after inflating lets one menu resource serve configurations with and
            // without captions or wallpaper support.
            if (!captionsAvailable)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

		if (shareEnabled) {
            // add the share item separately
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns null when sharing is off or photoPath finds no photo for the index. Otherwise it
     * wraps an ACTION_SEND intent, typed image/jpeg, in a chooser.
     */
    private Intent createShareIntent(int currentIndex) {
        Intent result = null;
        if (shareEnabled) {
            Intent intent = null;
            if (shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String assetName = photoPath(currentIndex);
                if (assetName != "") {
                    // The stream URI is the FileAssetProvider authority followed by the asset path
                    // from photoPath, so the provider serves the file straight from the assets
                    // without copying it.
                    Uri uri = Uri.parse("content://com.mivorio.dev604137.app605245.provider.FileAssetProvider/" + assetName);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else
                    intent = null;
            }
            if (intent != null)
                result = Intent.createChooser(intent, getString(R.string.share_using));
        }
        return result;
    }

    /**
     * Returns "" when the index is outside the file-name array or its entry is blank; with two
     * files, index 3 yields "". Otherwise it returns the asset path under the gallery folder.
     */
    private String photoPath(int currentIndex) {
        String result = "";
        Resources res = getResources();
        String[] fileNames = res.getStringArray(R.array.Gallery88844_photo_files);
        if (currentIndex >= 0 && currentIndex < fileNames.length) {
            String fileName = fileNames[currentIndex];
            if (!"".equals(fileName))
                result = "Gallery88844/gallery_605245_604137_88844/" + fileName;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                // The wallpaper is not set here: it first goes through the storage permission
                // check, which calls setAsWallpaper once access is available.
                ensureStoragePermission();
                return true;
            }
            case R.id.captions: {
                // Flipping the shared flag first means fragments built later by getItem already
                // see the new state.
                captionState = !captionState;
                // Update the current page with animation, the other instantiated pages without
                int currentIndex = pager.getCurrentItem();
                setFragmentState(currentIndex, captionState, true);
                // Pages other than the current one are updated without animation. Positions with
                // no reference, or whose fragment has been collected, are skipped; those pages get
                // the state from getItem when they are rebuilt.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = adapter.fragmentRefs.get(i);
                    if (ref != null)
                        fragment = ref.get();
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && photoFragment != null)
                        photoFragment.setCaptionVisible(captionState, false);
                }
                return true;
            }
            case R.id.share: {
                // Shares the page that is on screen when the item is tapped.
                int currentIndex = pager.getCurrentItem();
                startActivity(createShareIntent(currentIndex));
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

	/**
	 * The store-then-copy flow needs write access to external storage, so this method either calls
	 * setAsWallpaper right away or asks for permission first. The answer then arrives in
	 * onRequestPermissionsResult with code 2.
	 */
	private void ensureStoragePermission() {
        // ensure first that storage permission is available
        final int WRITE_EXTERNAL_STORAGE_REQUEST_ID = 2;
        permissionRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST_ID;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String message = getString(R.string.file_save_permission_request);

                // Only the positive button requests permission; Cancel falls through the switch
                // and leaves the wallpaper unset.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery88844_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_ID);
            }
        } else {
            // With permission already granted, the wallpaper is set at once for the visible page.
            int currentIndex = pager.getCurrentItem();
            setAsWallpaper(currentIndex);
        }
    }

    /**
     * On the first branch, the photo is copied into the public pictures folder, given a MediaStore
     * content URI, and offered to ACTION_ATTACH_DATA handlers through a chooser. If no handler
     * exists, WallpaperHelper either handles that or the asset is streamed straight into
     * WallpaperManager. On the else branch, the asset is streamed directly.
     */
    private void setAsWallpaper(int currentIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                    WallpaperHelper.isAttachDataSupported()) {
                // create a new file for the Pictures directory (default) and pass that to an ACTION_ATTACH_DATA activity
                if (wallpaperEnabled) {
                    String assetPath = photoPath(currentIndex);
                    if (assetPath != "") {
                        Uri uri = copyAssetToGallery(currentIndex, wallpaperEnabled);
                        File file = new File(uri.getPath());
                        String filePath = file.getAbsolutePath();

                        // A content:// style uri
                        Uri contentUri = null;
                        // Looks up the MediaStore row whose DATA column equals the copied file's
                        // absolute path; if that row's _ID is 42, contentUri becomes
                        // EXTERNAL_CONTENT_URI followed by "/42".
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                                new String[]{MediaStore.Images.Media._ID}, // id
                                MediaStore.Images.Media.DATA + "=? ", // filePath
                                new String[]{filePath}, null);

                            if (cursor != null && cursor.moveToFirst()) {
                                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                                int id = cursor.getInt(idx);
                                contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.DATA, filePath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        }
                        if (cursor != null)
                            cursor.close();

                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The read and write grants let the chosen app open the MediaStore
                            // item through contentUri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.canHandleMissingChooser()) {
                                    WallpaperHelper.handleMissingChooser(this);
                                } else {
                                    // Set the wallpaper directly as a fallback
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // The flag is raised before setStream so the
                                                // wallpaper-changed broadcast produces the success
                                                // toast; it is lowered again if opening or writing
                                                // the asset fails.
                                                wallpaperChanging = true;
                                                InputStream inputStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                                inputStream.close();
                                            } catch (IOException e2) {
                                                wallpaperChanging = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e3) {}
                                }
                            }
                        }
                    }
                }
            } else {
                // Set wallpaper directly
                String assetPath = photoPath(currentIndex);
                if (assetPath != "") {
                    try {
                        // Same direct path as the fallback above: the flag is set before setStream
                        // and cleared on failure so no success toast follows an error.
                        wallpaperChanging = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e4) {
                        wallpaperChanging = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copy the photo asset to the public pictures directory under a unique file name
     */
    private Uri copyAssetToGallery(int currentIndex, boolean wallpaper) {
        // Returns null when the index has no photo. A failed copy is removed and reported, so
        // callers check that the file exists before relying on it.
        Uri destUri = null;
        String path = photoPath(currentIndex);
        if (path != "") {
            String preferredName = "";
            String extension = "";
            Uri srcUri = Uri.parse(path);
            if (srcUri != null) {
                String lastPathSegment = srcUri.getLastPathSegment();
                // The extension runs from the last dot of the final path segment; for "a.jpg" it
                // is ".jpg".
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                // For a wallpaper copy the base name is "wallpaper", giving "wallpaper.jpg" for a
                // JPEG asset. Otherwise the full last segment is the base name, so "a.jpg" gives
                // base "a.jpg" and extension ".jpg".
                if (wallpaper) {
                    // set a reference name
                    preferredName = "wallpaper";
                    if (lastPathSegment != null && !"".equals(lastPathSegment))
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    else
                        extension = ".jpg";
                } else {
                    // default to image as a preferred name
                    preferredName = "image";
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        // photo name as preferred name
                        preferredName = lastPathSegment;
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                    else
                        extension = ".jpg";
                }

                File destPath;
                // From FROYO on, the public Pictures directory comes from the platform; older
                // builds build the same Pictures path under the external storage root. Both use
                // the same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Vestidos de 15 años");
                } else {
                    destPath = new File(Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator + "Vestidos de 15 años");
                }

                // Creating the folder, and any missing parents, before uniqueFileUri looks for a
                // free name there.
                if (!destPath.exists())
                    destPath.mkdirs();

                String destPathString = destPath.getAbsolutePath();
                if (destPathString != null) {
                    String fileUriString = uniqueFileUri(destPathString, preferredName, extension);
                    if (fileUriString != null) {
                        destUri = Uri.parse(fileUriString);
                        if (destUri != null) {
                            File destFile = new File(destUri.getPath());
                            if (destFile != null) {
                                try {
                                    AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                                    copyStream(afd, destFile);
                                    // Notify the scanner there is a new media item in the gallery
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                                    sendBroadcast(mediaScanIntent);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A partial copy is removed, so the caller finds no file.
                                    destFile.delete();
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            }
        }
        return destUri;
    }

    /*
    * Create a unique fileUri from the given name and extension,
    * e.g. "imageName.jpg", "imageName2.jpg".
    */
    private static String uniqueFileUri(String destPath, String preferredName, String extension) {
        // Tries the plain name first, then adds a counter starting at 1; with "wallpaper.jpg" and
        // "wallpaper1.jpg" both present, it returns a URI ending in "wallpaper2.jpg". The
        // existence check and the later write are separate steps.
        String uniqueName = preferredName + extension;
        File file = new File(destPath, uniqueName); // Checks that uniqueName is a unique file in destPath
        int extra = 0;
        while (file.exists()) {
            extra += 1;
            uniqueName = preferredName + extra + extension;
            file = new File(destPath, uniqueName);
        }
        return "file://" + destPath + File.separator + uniqueName;
    }

    /**
     * Copies the asset in 8192-byte chunks, writing only the i bytes each read returned, until
     * read returns -1. Both streams are closed in finally. Any IOException is logged and rethrown
     * so copyAssetToGallery can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor src, File destination) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] bytes = new byte[8192];
            int i;
            in = new BufferedInputStream(src.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            while ((i = in.read(bytes)) != -1) {
                out.write(bytes, 0, i);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper with this activity and the "material" argument.
        return parentHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The class names come from a string array resource, so changing the parent list needs no
        // code change.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without any action, and other groups go to the base class.
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    return true;
                }
                case 2: {
                    return true;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent intent = createShareIntent(currentIndex);
                        if (intent != null)
                            startActivity(intent);
                    }
                    return true;
                }
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group id, not the item id, marks each entry; both items use item id 0.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
