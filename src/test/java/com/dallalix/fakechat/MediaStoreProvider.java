/*
 * Serves the MediaStore authority from an in-memory SQLite table called images that tests fill
 * through add. query passes the projection, selection and sort order straight to that table,
 * whatever the URI. openFile, update and delete act on the row whose id ends the URI, and their
 * selection arguments are ignored. insert gives a new row a file path in the cache directory, so a
 * caller can then write the picture through openFile.
 */
package com.dallalix.fakechat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's picture store for tests, registered under MediaStore's authority: rows of pictures
 * with their files and albums, as Android's media provider serves them.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase rows;

    static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Passing null creates an in-memory database, so the rows last only as long as this
        // provider instance.
        rows = SQLiteDatabase.create(null);
        rows.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT,"
                + " _display_name TEXT, mime_type TEXT, date_added INT, date_modified INT, is_pending INT)");
        return true;
    }

    /** A picture on the device: its file and its album. */
    void add(File picture, String album) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        rows.insert("images", null, values);
    }

    /**
     * Turns a URI ending in an id into a where clause; a URI ending in 7 gives _id=7.
     */
    private static String byId(Uri uri) {
        return "_id=" + ContentUris.parseId(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return rows.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row is inserted first so its id can name the file; id 4 gives media4.jpg. The file
        // itself is created only when something opens it for writing.
        long id = rows.insert("images", null, values);
        File file = new File(getContext().getCacheDir(), "media" + id + ".jpg");
        ContentValues data = new ContentValues();
        data.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        rows.update("images", data, "_id=" + id, null);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = rows.query("images", new String[]{MediaStore.Images.Media.DATA}, byId(uri), null, null, null, null);
        // A URI whose id has no row ends in FileNotFoundException.
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (path == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Only the id in the URI selects the row; the selection and args passed in play no part.
        return rows.update("images", values, byId(uri), null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return rows.delete("images", byId(uri), null);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, including the PNG files that the tests add.
        return "image/jpeg";
    }
}
