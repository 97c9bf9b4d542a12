/*
 * Serves files from a test folder through content URIs named by file name, so a picker's result
 * can be opened and queried like a documents provider's. uriOf builds the URI from a File and
 * fileOf maps its last segment back into FOLDER, so FOLDER must be set before any open or query,
 * and the round trip holds only for files directly in FOLDER. getType picks a MIME type by
 * extension, query reports display name and size, openFile opens read-only, and writes throw.
 */
package com.cynevio.prepathon.recording;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The documents app of the tests' device: what a picker returns, content://picked.files/<name>,
 * served from the folder set in FOLDER, with the type and display name a documents provider gives.
 */
public class PickedFilesProvider extends ContentProvider {

    static final String AUTHORITY = "picked.files";
    /**
     * Static, so every instance shares it; while it is null, new File(null, name) resolves the
     * bare name against the working directory.
     */
    static File FOLDER;

    static Uri uriOf(File file) {
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
    }

    private File fileOf(Uri uri) {
        return new File(FOLDER, uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // Suffix matching is case-sensitive: scan.PDF falls through to application/octet-stream.
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".doc")) return "application/msword";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored, and a missing file makes open throw FileNotFoundException.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileOf(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // A missing file gives an empty cursor with both columns rather than null; a 30000-byte
        // rotation.pdf gives the row ("rotation.pdf", 30000).
        if (file.exists()) cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
