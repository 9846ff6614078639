/*
 * Stores PurchaseOptLogDB objects as rows of PURCHASE_OPT_LOG_DB, a two-column table of an
 * auto-assigned numeric id and one nullable text message. The base DAO drives the methods here. It
 * binds the id and message into insert or update statements and rebuilds objects from cursor rows
 * at a given column offset. After an insert it writes the new row id back into the object. Column
 * positions are fixed by the Properties ordinals and must match createTable, the bind indices and
 * the cursor reads.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.db.PurchaseOptLogDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PURCHASE_OPT_LOG_DB".
 */
public class PurchaseOptLogDBDao extends AbstractDao<PurchaseOptLogDB, Long> {

  public static final String TABLENAME = "PURCHASE_OPT_LOG_DB";

  /**
   * Properties of entity PurchaseOptLogDB.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Id maps to the column _id, which createTable declares as the AUTOINCREMENT primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Msg = new Property(1, String.class, "msg", false, "MSG");
  }


  public PurchaseOptLogDBDao(DaoConfig config) {
    super(config);
  }
  
  public PurchaseOptLogDBDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_OPT_LOG_DB\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"MSG\" TEXT);"); // 1: msg
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_OPT_LOG_DB\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, PurchaseOptLogDB entity) {
    // Slots left unbound after clearBindings are NULL, so a null msg is stored as NULL and a null
    // id lets SQLite pick the next id.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String msg = entity.getMsg();
    if (msg != null) {
      stmt.bindString(2, msg);
    }
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, PurchaseOptLogDB entity) {
    // Mirror of the DatabaseStatement overload above; both must bind the same positions.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String msg = entity.getMsg();
    if (msg != null) {
      stmt.bindString(2, msg);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Returns null, not 0, when the key column at offset is NULL.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public PurchaseOptLogDB readEntity(Cursor cursor, int offset) {
    // Builds a new object from the two columns at offset and offset + 1.
    PurchaseOptLogDB entity = new PurchaseOptLogDB( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // msg
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, PurchaseOptLogDB entity, int offset) {
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
  }
    
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(PurchaseOptLogDB entity, long rowId) {
    // Sets the new id and returns it as the key; rowId is the AUTOINCREMENT value because _id is
    // an INTEGER PRIMARY KEY.
    entity.setId(rowId);
    return rowId;
  }
      
  /** @inheritdoc */
  @Override
  public Long getKey(PurchaseOptLogDB entity) {
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(PurchaseOptLogDB entity) {
    // An object with no id is treated as not yet stored.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
