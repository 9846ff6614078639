/*
 * Opens the app's greenDAO database, book_reader.db, once and shares one DaoSession for it.
 * getInstance creates the helper on first use with double-checked locking on the volatile
 * sInstance. The constructor gets a writable database through DaoMaster.DevOpenHelper, so that
 * first call does disk work on the calling thread.
 */
package com.teltavik.bookreader.read.local;

import com.teltavik.bookreader.base.BookApplication;
import com.teltavik.bookreader.read.local.gen.DaoMaster;
import com.teltavik.bookreader.read.local.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DaoDbHelper {

    private static final String DB_NAME = "book_reader.db";

    private static volatile DaoDbHelper sInstance;

    private final DaoSession mSession;

    private DaoDbHelper() {
        DaoMaster.DevOpenHelper openHelper =
                new DaoMaster.DevOpenHelper(BookApplication.Companion.getInstance(), DB_NAME);
        Database db = openHelper.getWritableDb();
        mSession = new DaoMaster(db).newSession();
    }

    public static DaoDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoDbHelper.class) {
                if (sInstance == null) {
                    // The volatile write means other threads see the session only after the
                    // constructor has finished.
                    sInstance = new DaoDbHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        // The same session is returned every time, so all callers share its DAOs.
        return mSession;
    }
}
