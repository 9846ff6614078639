/*
 * Persists RequestFailLogDB objects in REQUEST_FAIL_LOG_DB. This table is keyed by a
 * caller-supplied text operation id and has four more nullable text columns for an event name, a
 * URL, parameters and a response. Unlike the numeric-key tables, the key is not assigned by the
 * database: the object must carry its operationId before insertion. After an insert the key is
 * read back from the object instead of being taken from SQLite's row id. The base DAO calls the
 * bind and read methods here in the column order fixed by Properties.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.db.RequestFailLogDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REQUEST_FAIL_LOG_DB".
 */
public class RequestFailLogDBDao extends AbstractDao<RequestFailLogDB, String> {

  public static final String TABLENAME = "REQUEST_FAIL_LOG_DB";

  /**
   * Properties of entity RequestFailLogDB.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The key property is a String in column OPERATION_ID, which is why the DAO's key type
     * parameter is String and key lookups compare text.
     */
    public final static Property OperationId = new Property(0, String.class, "operationId", true, "OPERATION_ID");
    public final static Property EventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
    public final static Property Url = new Property(2, String.class, "url", false, "URL");
    public final static Property Parameters = new Property(3, String.class, "parameters", false, "PARAMETERS");
    public final static Property OperateResponse = new Property(4, String.class, "operateResponse", false, "OPERATE_RESPONSE");
  }


  public RequestFailLogDBDao(DaoConfig config) {
    super(config);
  }
  
  public RequestFailLogDBDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // TEXT PRIMARY KEY NOT NULL makes each operation id mandatory and unique, so a plain insert of
    // a row whose id already exists, or of one with no id, fails with a constraint error.
    db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_FAIL_LOG_DB\" (" + //
        "\"OPERATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: operationId
        "\"EVENT_NAME\" TEXT," + // 1: eventName
        "\"URL\" TEXT," + // 2: url
        "\"PARAMETERS\" TEXT," + // 3: parameters
        "\"OPERATE_RESPONSE\" TEXT);"); // 4: operateResponse
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_FAIL_LOG_DB\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, RequestFailLogDB entity) {
    // After clearing, a null operationId stays unbound and therefore NULL, which the NOT NULL key
    // column rejects; the other four text fields may be NULL.
    stmt.clearBindings();
 
    String operationId = entity.getOperationId();
    if (operationId != null) {
      stmt.bindString(1, operationId);
    }
 
    String eventName = entity.getEventName();
    if (eventName != null) {
      stmt.bindString(2, eventName);
    }
 
    String url = entity.getUrl();
    if (url != null) {
      stmt.bindString(3, url);
    }
 
    String parameters = entity.getParameters();
    if (parameters != null) {
      stmt.bindString(4, parameters);
    }
 
    String operateResponse = entity.getOperateResponse();
    if (operateResponse != null) {
      stmt.bindString(5, operateResponse);
    }
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, RequestFailLogDB entity) {
    // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
    // same five positions.
    stmt.clearBindings();
 
    String operationId = entity.getOperationId();
    if (operationId != null) {
      stmt.bindString(1, operationId);
    }
 
    String eventName = entity.getEventName();
    if (eventName != null) {
      stmt.bindString(2, eventName);
    }
 
    String url = entity.getUrl();
    if (url != null) {
      stmt.bindString(3, url);
    }
 
    String parameters = entity.getParameters();
    if (parameters != null) {
      stmt.bindString(4, parameters);
    }
 
    String operateResponse = entity.getOperateResponse();
    if (operateResponse != null) {
      stmt.bindString(5, operateResponse);
    }
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // Reads the key as text with getString, unlike the numeric-key DAOs; a NULL column yields
    // null.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public RequestFailLogDB readEntity(Cursor cursor, int offset) {
    // All five columns are text and checked with isNull, so any NULL column becomes a null field
    // rather than an empty string.
    RequestFailLogDB entity = new RequestFailLogDB( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // operationId
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parameters
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // operateResponse
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, RequestFailLogDB entity, int offset) {
    // Refreshes an existing object in place, using the same column offsets as the constructor call
    // above.
    entity.setOperationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setEventName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setParameters(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setOperateResponse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
  }
    
  /** @inheritdoc */
  @Override
  protected final String updateKeyAfterInsert(RequestFailLogDB entity, long rowId) {
    // rowId is ignored because SQLite's internal row id is not this table's key; the key the
    // caller already set is returned, and the object is left unchanged.
    return entity.getOperationId();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(RequestFailLogDB entity) {
    // Unlike hasKey, this returns null for a null entity instead of dereferencing it.
    if(entity != null) {
      return entity.getOperationId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(RequestFailLogDB entity) {
    // An object counts as keyed only once operationId is set.
    return entity.getOperationId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
