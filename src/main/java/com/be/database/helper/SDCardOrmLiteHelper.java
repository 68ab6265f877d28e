/*
 * Keeps the database file under the external storage root, or the app cache directory, inside the
 * subdirectory from getDbParent. It opens the file itself instead of through SQLiteOpenHelper:
 * getWritableDatabase opens or creates it by full path, runs create or upgrade in one transaction
 * and caches the handle in database, while getReadableDatabase reuses that handle or falls back to
 * a read-only open. isInitializing makes either method throw if called again while an open is
 * running.
 */
package com.be.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.be.database.bean.DBProperty;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.IOException;

public abstract class SDCardOrmLiteHelper extends BaseOrmLiteHelper {

    private final static String TAG = SDCardOrmLiteHelper.class.getName();

    private boolean isInitializing = false;
    /**
     * Runs before the constructor body, so dbPath is still null here and getPath builds it through
     * dbPath(). The constructor keeps that same path.
     */
    private SQLiteDatabase database = getReadableDatabase();
    private String dbPath;

    public SDCardOrmLiteHelper(Context context, DBProperty property) {
        super(context, null, property);
        dbPath = dbPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        super.onCreate(db, connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        super.onUpgrade(db, connectionSource, oldVersion, newVersion);
    }

    @Override
    public void close() {
        super.close();
        // The handle this class opened is its own; the next get opens it again.
        if (database != null) {
            database.close();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // A cached writable handle also serves reads.
        if (database != null && database.isOpen()) {
            return database;
        }

        if (isInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try {
            // As in SQLiteOpenHelper, a read first tries the writable open, and only a
            // SQLiteException with a known name moves on to read-only.
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (getDbName() == null) {
                throw e;
            }
            Log.e(TAG, "Couldn't open " + getDbName() + " for writing (will try read-only):", e);
        }
        SQLiteDatabase db = null;
        try {
            isInitializing = true;
            String path = getPath(context);
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            // A read-only file can't be created or upgraded, so any version gap fails: a file at
            // version 1 under helper version 2 throws, the catch prints it and the method returns
            // null.
            if (db.getVersion() != getDbVersion()) {
                throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + getDbName() + ": " + path);
            }
            onOpen(db);
            database = db;
            return db;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isInitializing = false;
            // Closes a handle opened here but not kept, as when the version check or onOpen fails.
            if (db != null && db != database) {
                db.close();
            }
        }
        return null;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }
        if (isInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            isInitializing = true;
            db = SQLiteDatabase.openOrCreateDatabase(getPath(context), null);
            int version = db.getVersion();
            int newVersion = getDbVersion();
            // Version 0 means a new or empty file, so onCreate runs; a file at version 1 under
            // version 3 runs onUpgrade(db, 1, 3). setVersion sits inside the transaction, so a
            // failing hook rolls back, the old version stays and the next open tries again.
            if (newVersion != version) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, newVersion);
                    }
                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            return db;
        } finally {
            isInitializing = false;
            if (success) {
                // On success the earlier cached handle, such as a read-only one, is closed and
                // replaced; on failure only the new handle is closed.
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                database = db;
            } else {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public String getPath(Context context) {
        if (TextUtils.isEmpty(dbPath))
            dbPath = dbPath();
        String path = dbPath;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(path + File.separator + getDbName());
        if (!file.exists()) {
            try {
                // The new file has zero length, and SQLite opens an empty file as a new database
                // at version 0.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the file is still missing, the path is rebuilt from the current storage state, which
        // may pick another root.
        if (!file.exists()) return dbPath() + File.separator + getDbName();
        return file.getAbsolutePath();
    }

    public String dbPath() {
        String state = Environment.getExternalStorageState();
        // removable storage that is not mounted falls back to the app cache directory
        String sdCardPath = Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable() ? Environment.getExternalStorageDirectory().getPath() : context.getCacheDir().getPath();
        String path = sdCardPath + File.separator + getDbParent();
        File folder = new File(path);
        // mkdir makes only the last level; getPath later calls mkdirs for any missing parents.
        if (!folder.exists()) folder.mkdir();
        return path;
    }

    /**
     * Relative directory placed under the storage root; DBCreator supplies the property's path
     * here.
     */
    public abstract String getDbParent();
}
