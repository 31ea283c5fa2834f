/*
 * Serves the app's bundled assets through content URIs, taking the URI path minus its leading
 * slash as the asset name. openAssetFile and openTypedAssetFile open that asset through the
 * AssetManager fetched in onCreate, turning any IOException into a FileNotFoundException with a
 * localized message. query reports the display name, MIME type and, when the asset opens, its
 * length. Every file is typed image/jpeg, and update, delete and insert change nothing.
 */
package com.mivorio.dev604137.app605245;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * Set in onCreate, so every open and query call depends on onCreate having run first.
	 */
	private AssetManager assetManager;

	private static String buildErrorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

		// Dropping the first character strips the leading slash, e.g. path "/photos/a.jpg" gives
		// asset name "photos/a.jpg".
		String fileName = uri.getPath().substring(1);
		if (fileName == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		try {
			// openFd works only for assets stored uncompressed in the package; otherwise it throws
			// an IOException, which is reported here as file not found.
			return assetManager.openFd(fileName);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

		String fileName = uri.getPath().substring(1);
		if (fileName == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

		try {
			return assetManager.openFd(fileName);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// Determine the file size

		long fileSize = 0;
		String fileName = uri.getPath().substring(1);
		if (fileName != null) {
			try {
				// The descriptor is opened only to read its length and is closed at once.
				AssetFileDescriptor fd = assetManager.openFd(fileName);
				if (fd != null) {
					fileSize = fd.getLength();
					try {
						fd.close();
					} catch (IOException e) {
						// Ignore
					}
				}
			} catch (IOException e) {
				// Ignore
			}
		}

		// A size of 0 means the asset could not be opened or is empty, so the SIZE column is left
		// out rather than reported as 0.
		if (fileSize == 0) {
			MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
			// DISPLAY_NAME and DATA both get the last path segment, e.g. "a.jpg" for
			// "/photos/a.jpg".
			c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});

			return c;
		} else {
			MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
			c.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});

			return c;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
