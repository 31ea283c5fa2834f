/*
 * Robolectric tests of photo sharing and of the set-as-wallpaper flow. Sharing from the
 * Gallery88844 context menu sends a chooser around an ACTION_SEND whose stream is a
 * FileAssetProvider content URI, and the path after its authority is the asset path. The provider
 * reports a name and size and streams the asset bytes. For a missing asset it gives a name with no
 * size column and a FileNotFoundException on open. The wallpaper test swaps in LegacyMediaStore to
 * record inserted paths, denies and then grants storage permission, and checks that the photo is
 * copied to the public pictures folder, registered and handed on in an ACTION_ATTACH_DATA intent.
 */
package com.mivorio.dev604137.app605245;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {

	private static final String PHOTO = "Gallery88844/gallery_605245_604137_88844/vestido_02.jpg";
	/**
	 * The URI's path equals the asset path PHOTO, which is why the tests compare its stream with
	 * app.getAssets().open(PHOTO).
	 */
	private static final Uri PHOTO_URI =
			Uri.parse("content://com.mivorio.dev604137.app605245.provider.FileAssetProvider/" + PHOTO);

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the whole stream and closes it even when reading throws; readAllBytes needs Java 9 or
	 * later on the JVM that runs the tests.
	 */
	private static byte[] read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	@Test
	public void shareFromTheGridSendsThePhotoThroughTheProvider() throws Exception {
		Gallery88844 gallery = Robolectric.buildActivity(Gallery88844.class).setup().get();
		// The assertions below show that item id 1 in group 3 shares vestido_02.jpg.
		RoboMenuItem share = new RoboMenuItem(1);
		share.setGroupId(3);
		assertTrue(gallery.onContextItemSelected(share));

		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(PHOTO_URI, stream);

		byte[] photo = read(app.getAssets().open(PHOTO));
		// A null projection asks for the provider's default columns; the size column must equal
		// the asset's length in bytes.
		try (Cursor cursor = app.getContentResolver().query(stream, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("vestido_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		}
		assertArrayEquals(photo, read(app.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void providerLeavesOutTheSizeAndRefusesToOpenAMissingPhoto() throws Exception {
		// This path is under the same authority but has no asset behind it.
		Uri missing = Uri.parse("content://com.mivorio.dev604137.app605245.provider.FileAssetProvider/Gallery88844/none.jpg");
		try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			// The size column is left out entirely rather than filled with 0 or null, so
			// getColumnIndex gives -1.
			assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		}
		try {
			app.getContentResolver().openInputStream(missing);
			fail();
		} catch (FileNotFoundException e) {
			// The message is the unable_to_open_file string formatted with the whole URI.
			assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
		}
	}

	/**
	 * The media store of a device where the app keeps legacy storage (it targets SDK 28): it takes
	 * rows by file path, as Robolectric's own media store no longer does.
	 */
	public static class LegacyMediaStore extends ContentProvider {
		/**
		 * Paths are kept in insert order; entry i belongs to the row with id i + 1.
		 */
		final List<String> paths = new ArrayList<>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			// Ids start at 1, so the first insert returns the table URI with /1, the URI the
			// wallpaper test expects in ATTACH_DATA.
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void wallpaperAsksForStorageThenCopiesThePhotoUnderAFreeName() throws Exception {
		// Registers the recorder under the media store authority, so the app's inserts reach it
		// instead of Robolectric's own provider.
		LegacyMediaStore mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
		// Position 1 in the pager is the photo that the copied file is compared with below,
		// vestido_02.jpg.
		Intent intent = new Intent(app, Gallery88844_Content.class).putExtra("index_position", 1);
		Gallery88844_Content pager = Robolectric.buildActivity(Gallery88844_Content.class, intent).setup().get();
		// The permission is denied only after setup, so the check falls on the menu tap.
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
		// The storage request uses code 2, and the same code is passed back when the grant is
		// delivered.
		assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Vestidos de 15 a\u00f1os");
		// Nothing is written while the permission is denied.
		assertFalse(new File(folder, "wallpaper.jpg").exists());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Robolectric does not deliver a permission result by itself; calling the callback with a
		// grant lets the pending copy run.
		pager.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		byte[] photo = read(app.getAssets().open(PHOTO));
		assertArrayEquals(photo, read(new java.io.FileInputStream(new File(folder, "wallpaper.jpg"))));
		// The media store row is made from the copy's absolute path in the DATA column.
		assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));
		// The started intent is a wrapper whose EXTRA_INTENT is the ATTACH_DATA intent. Its data
		// is row 1, from LegacyMediaStore's first insert.
		Intent attach = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), attach.getData());

		// With the permission now held, the copy runs at once. Because wallpaper.jpg already
		// exists, the next free name is wallpaper1.jpg.
		pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		assertTrue(new File(folder, "wallpaper1.jpg").exists());
	}
}
