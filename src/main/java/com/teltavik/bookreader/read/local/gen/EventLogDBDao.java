/*
 * Maps EventLogDB objects to rows of the EVENT_LOG_DB table, which holds an auto-assigned numeric
 * id and two nullable text columns for an event name and its parameters. Static createTable and
 * dropTable manage the schema. The base DAO calls bindValues to fill insert and update statements,
 * readEntity and readKey to turn cursor rows back into objects, and updateKeyAfterInsert to copy
 * the new row id into the object. Column order is shared by Properties, the CREATE statement, the
 * bind positions and the cursor offsets, so all four must change together.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.db.EventLogDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT_LOG_DB".
 */
public class EventLogDBDao extends AbstractDao<EventLogDB, Long> {

  public static final String TABLENAME = "EVENT_LOG_DB";

  /**
   * Properties of entity EventLogDB.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Property ordinals 0 to 2 match the table's column order and the cursor reads; bind positions
     * are one higher, so EventName with ordinal 1 binds at position 2.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property EventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
    public final static Property EventParams = new Property(2, String.class, "eventParams", false, "EVENT_PARAMS");
  }


  public EventLogDBDao(DaoConfig config) {
    super(config);
  }
  
  public EventLogDBDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
    // existing table alone instead of failing.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    db.execSQL("CREATE TABLE " + constraint + "\"EVENT_LOG_DB\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"EVENT_NAME\" TEXT," + // 1: eventName
        "\"EVENT_PARAMS\" TEXT);"); // 2: eventParams
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_LOG_DB\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, EventLogDB entity) {
    // Clearing first matters because the statement is reused: a null field is skipped rather than
    // bound, and the cleared slot then goes to SQLite as NULL instead of the previous entity's
    // value. A null id on insert lets the AUTOINCREMENT column assign a fresh id.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String eventName = entity.getEventName();
    if (eventName != null) {
      stmt.bindString(2, eventName);
    }
 
    String eventParams = entity.getEventParams();
    if (eventParams != null) {
      stmt.bindString(3, eventParams);
    }
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, EventLogDB entity) {
    // Same bindings as the DatabaseStatement overload, for Android's raw statement type; the two
    // must stay identical.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String eventName = entity.getEventName();
    if (eventName != null) {
      stmt.bindString(2, eventName);
    }
 
    String eventParams = entity.getEventParams();
    if (eventParams != null) {
      stmt.bindString(3, eventParams);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // offset is the index of this entity's first column in the cursor row; a NULL id yields null
    // rather than 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public EventLogDB readEntity(Cursor cursor, int offset) {
    EventLogDB entity = new EventLogDB( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // eventParams
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, EventLogDB entity, int offset) {
    // Refreshes an existing object in place from the row rather than creating a new one.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setEventName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setEventParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
  }
    
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(EventLogDB entity, long rowId) {
    // Copies the row id SQLite assigned into the object, so hasKey is true for it afterwards.
    entity.setId(rowId);
    return rowId;
  }
      
  /** @inheritdoc */
  @Override
  public Long getKey(EventLogDB entity) {
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(EventLogDB entity) {
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
