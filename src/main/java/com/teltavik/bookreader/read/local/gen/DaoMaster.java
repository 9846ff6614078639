/*
 * Holds schema version 4 and ties together the nine DAO classes of this database: it creates and
 * drops all their tables, registers each DAO's configuration, and hands out DaoSession objects
 * that share that configuration. OpenHelper creates every table when Android first creates the
 * database file. DevOpenHelper handles any version change by dropping and recreating every table,
 * which discards all stored rows.
 */
package com.teltavik.bookreader.read.local.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
  /**
   * Passed to the open helpers as the database version; raising it makes Android call onUpgrade on
   * existing installs.
   */
  public static final int SCHEMA_VERSION = 4;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // Creates one table per registered DAO, in the same order as the constructor registers them.
    BookChapterBeanDao.createTable(db, ifNotExists);
    BookRecordBeanDao.createTable(db, ifNotExists);
    BrowsingHistoryBeanDao.createTable(db, ifNotExists);
    CollectBookDataBeanDao.createTable(db, ifNotExists);
    SearchHistoryBeanDao.createTable(db, ifNotExists);
    EventLogDBDao.createTable(db, ifNotExists);
    PurchaseOptLogDBDao.createTable(db, ifNotExists);
    PurchaseRecordDBDao.createTable(db, ifNotExists);
    RequestFailLogDBDao.createTable(db, ifNotExists);
  }
  
  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(Database db, boolean ifExists) {
    BookChapterBeanDao.dropTable(db, ifExists);
    BookRecordBeanDao.dropTable(db, ifExists);
    BrowsingHistoryBeanDao.dropTable(db, ifExists);
    CollectBookDataBeanDao.dropTable(db, ifExists);
    SearchHistoryBeanDao.dropTable(db, ifExists);
    EventLogDBDao.dropTable(db, ifExists);
    PurchaseOptLogDBDao.dropTable(db, ifExists);
    PurchaseRecordDBDao.dropTable(db, ifExists);
    RequestFailLogDBDao.dropTable(db, ifExists);
  }
  
  public static abstract class OpenHelper extends DatabaseOpenHelper {
    public OpenHelper(Context context, String name) {
      // Both constructors supply SCHEMA_VERSION, so the helper always opens the database at
      // version 4.
      super(context, name, SCHEMA_VERSION);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Called only for a brand-new database file, so the tables can't exist yet and ifNotExists
      // is false.
      createAllTables(db, false);
    }
  }
  
  /** WARNING: Drops all table on Upgrade! Use only during development.
   *  Convenience method using a {@link DevOpenHelper}. */
  public static DaoSession newDevSession(Context context, String name) {
    // Opens a writable database through DevOpenHelper, so any schema version change on this path
    // wipes the stored data.
    Database db = new DevOpenHelper(context, name).getWritableDb();
    DaoMaster daoMaster = new DaoMaster(db);
    return daoMaster.newSession();
  }
  
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // Drops with ifExists true, so a table missing from an old schema doesn't abort the upgrade.
      // It then recreates every table empty at the new version.
      dropAllTables(db, true);
      onCreate(db);
    }
  }

  public DaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  public DaoMaster(Database db) {
    // Registers each DAO class so the base class can build its table configuration, which
    // newSession then passes to every DaoSession.
    super(db, SCHEMA_VERSION);
    registerDaoClass(BookChapterBeanDao.class);
    registerDaoClass(BookRecordBeanDao.class);
    registerDaoClass(BrowsingHistoryBeanDao.class);
    registerDaoClass(CollectBookDataBeanDao.class);
    registerDaoClass(SearchHistoryBeanDao.class);
    registerDaoClass(EventLogDBDao.class);
    registerDaoClass(PurchaseOptLogDBDao.class);
    registerDaoClass(PurchaseRecordDBDao.class);
    registerDaoClass(RequestFailLogDBDao.class);
  }
  
  @Override
  public DaoSession newSession() {
    // Defaults to Session identity scope, so within one session a loaded key maps to a single
    // cached entity instance.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }
  
  @Override
  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }
  
}
