/*
 * Turns a picker's Uri into a local file path, or null when it cannot. getPath tries the cases in
 * a fixed order. First come file URIs. On KitKat and later it then handles document URIs, by their
 * provider authority. Last come plain content URIs. Each lookup through a provider ends in
 * getDataColumn, which reads the _data column of the first row.
 */
package com.cynevio.prepathon.recording.camera2.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import timber.log.Timber;

/**
 * Turns what a gallery or document picker returns into a path on local storage, so a picked
 * video can be stored and played like a recorded one.
 */
public class GalleryPickerHelper {

    /**
     * Null when the uri does not lead to a local file.
     */
    public static String getPath(Context context, Uri uri) {
        // A null uri gives null instead of failing further down.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // DocumentsContract first exists at KitKat, so older devices skip to the content-scheme
        // case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/clip.mp4" is on the primary shared storage.
                String[] split = documentId.split(":");
                // Only the primary volume is resolved. An id on another volume, or one with no
                // colon, falls through to null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the path itself: "raw:/storage/emulated/0/Download/a.mp4"
                // gives "/storage/emulated/0/Download/a.mp4".
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "video:42" is row 42 of the media store's videos.
                String[] split = documentId.split(":");
                // An id with no part after the colon cannot name a row.
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // The row number is bound as a selection argument, so "video:42" queries the
                // videos table for _id 42.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Document URIs from any other provider are not resolved.
            return null;
        }
        // A non-document content URI is queried as it is; a provider without a _data value yields
        // null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // Any other scheme, such as http, gives null.
        return null;
    }

    /**
     * The _data column of the first matching row: where the provider keeps the file.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the data column is projected, and a null selection means the uri itself picks
            // the rows.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // A null or empty cursor leaves the result null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider has no such column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any exception from the query is logged and turned into a null result.
            Timber.d("Error reading file path of " + uri + " : " + e.getLocalizedMessage());
        } finally {
            // Closing in finally also covers the return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
