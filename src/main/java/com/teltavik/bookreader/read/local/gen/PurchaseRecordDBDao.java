/*
 * Persists PurchaseRecordDB objects in the fifteen-column PURCHASE_RECORD_DB table. It holds an
 * auto-assigned id, six nullable text columns and eight NOT NULL integer columns for state, times,
 * counts, origin and upload state. The base DAO calls bindValues to fill insert and update
 * statements, readEntity to rebuild objects from cursor rows at a column offset, and
 * updateKeyAfterInsert to store the new id. Fields follow two patterns: text fields are bound only
 * when non-null and read back as null, while int and long fields are always bound and read
 * directly.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.db.PurchaseRecordDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PURCHASE_RECORD_DB".
 */
public class PurchaseRecordDBDao extends AbstractDao<PurchaseRecordDB, Long> {

  public static final String TABLENAME = "PURCHASE_RECORD_DB";

  /**
   * Properties of entity PurchaseRecordDB.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinals 0 to 14 give both the cursor column offset and, plus one, the bind position; for
     * example PurchaseState has ordinal 3, is read at offset + 3 and is bound at position 4.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
    public final static Property OrderTrans = new Property(2, String.class, "orderTrans", false, "ORDER_TRANS");
    /**
     * Primitive int and long types mean these fields can never be null in the object, which
     * matches their NOT NULL columns.
     */
    public final static Property PurchaseState = new Property(3, int.class, "purchaseState", false, "PURCHASE_STATE");
    public final static Property PurchaseTime = new Property(4, long.class, "purchaseTime", false, "PURCHASE_TIME");
    public final static Property ProductId = new Property(5, String.class, "productId", false, "PRODUCT_ID");
    public final static Property StepId = new Property(6, String.class, "stepId", false, "STEP_ID");
    public final static Property PlanId = new Property(7, String.class, "planId", false, "PLAN_ID");
    public final static Property Amount = new Property(8, String.class, "amount", false, "AMOUNT");
    public final static Property Bouns = new Property(9, int.class, "bouns", false, "BOUNS");
    public final static Property Coins = new Property(10, int.class, "coins", false, "COINS");
    public final static Property OrderOrigin = new Property(11, int.class, "orderOrigin", false, "ORDER_ORIGIN");
    public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
    public final static Property UpdateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
    public final static Property UploadState = new Property(14, int.class, "uploadState", false, "UPLOAD_STATE");
  }


  public PurchaseRecordDBDao(DaoConfig config) {
    super(config);
  }
  
  public PurchaseRecordDBDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // Text columns allow NULL and integer columns are NOT NULL, mirroring which entity fields are
    // objects and which are primitives.
    db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_RECORD_DB\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"ORDER_ID\" TEXT," + // 1: orderId
        "\"ORDER_TRANS\" TEXT," + // 2: orderTrans
        "\"PURCHASE_STATE\" INTEGER NOT NULL ," + // 3: purchaseState
        "\"PURCHASE_TIME\" INTEGER NOT NULL ," + // 4: purchaseTime
        "\"PRODUCT_ID\" TEXT," + // 5: productId
        "\"STEP_ID\" TEXT," + // 6: stepId
        "\"PLAN_ID\" TEXT," + // 7: planId
        "\"AMOUNT\" TEXT," + // 8: amount
        "\"BOUNS\" INTEGER NOT NULL ," + // 9: bouns
        "\"COINS\" INTEGER NOT NULL ," + // 10: coins
        "\"ORDER_ORIGIN\" INTEGER NOT NULL ," + // 11: orderOrigin
        "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
        "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 13: updateTime
        "\"UPLOAD_STATE\" INTEGER NOT NULL );"); // 14: uploadState
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_RECORD_DB\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, PurchaseRecordDB entity) {
    // Clearing resets all fifteen slots, so a skipped null string goes in as NULL instead of a
    // value left from the previous bind on this reused statement.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String orderId = entity.getOrderId();
    if (orderId != null) {
      stmt.bindString(2, orderId);
    }
 
    String orderTrans = entity.getOrderTrans();
    if (orderTrans != null) {
      stmt.bindString(3, orderTrans);
    }
    // Primitive fields are bound unconditionally; an int such as purchaseState is widened to long
    // by bindLong, so a state of 2 is stored as the integer 2.
    stmt.bindLong(4, entity.getPurchaseState());
    stmt.bindLong(5, entity.getPurchaseTime());
 
    String productId = entity.getProductId();
    if (productId != null) {
      stmt.bindString(6, productId);
    }
 
    String stepId = entity.getStepId();
    if (stepId != null) {
      stmt.bindString(7, stepId);
    }
 
    String planId = entity.getPlanId();
    if (planId != null) {
      stmt.bindString(8, planId);
    }
 
    String amount = entity.getAmount();
    if (amount != null) {
      stmt.bindString(9, amount);
    }
    // Positions 10 to 15 are the six trailing integer columns in table order; since all are
    // integers, swapping two of these lines would store values in the wrong columns without any
    // error.
    stmt.bindLong(10, entity.getBouns());
    stmt.bindLong(11, entity.getCoins());
    stmt.bindLong(12, entity.getOrderOrigin());
    stmt.bindLong(13, entity.getCreateTime());
    stmt.bindLong(14, entity.getUpdateTime());
    stmt.bindLong(15, entity.getUploadState());
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, PurchaseRecordDB entity) {
    // Same binding sequence for Android's SQLiteStatement; any change to the other overload must
    // be repeated here.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String orderId = entity.getOrderId();
    if (orderId != null) {
      stmt.bindString(2, orderId);
    }
 
    String orderTrans = entity.getOrderTrans();
    if (orderTrans != null) {
      stmt.bindString(3, orderTrans);
    }
    stmt.bindLong(4, entity.getPurchaseState());
    stmt.bindLong(5, entity.getPurchaseTime());
 
    String productId = entity.getProductId();
    if (productId != null) {
      stmt.bindString(6, productId);
    }
 
    String stepId = entity.getStepId();
    if (stepId != null) {
      stmt.bindString(7, stepId);
    }
 
    String planId = entity.getPlanId();
    if (planId != null) {
      stmt.bindString(8, planId);
    }
 
    String amount = entity.getAmount();
    if (amount != null) {
      stmt.bindString(9, amount);
    }
    stmt.bindLong(10, entity.getBouns());
    stmt.bindLong(11, entity.getCoins());
    stmt.bindLong(12, entity.getOrderOrigin());
    stmt.bindLong(13, entity.getCreateTime());
    stmt.bindLong(14, entity.getUpdateTime());
    stmt.bindLong(15, entity.getUploadState());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads the key at offset; a NULL _id yields null.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public PurchaseRecordDB readEntity(Cursor cursor, int offset) {
    // Arguments follow table order; only object-typed columns are checked with isNull, while the
    // NOT NULL integer columns are read directly with getInt or getLong.
    PurchaseRecordDB entity = new PurchaseRecordDB( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderTrans
        cursor.getInt(offset + 3), // purchaseState
        cursor.getLong(offset + 4), // purchaseTime
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productId
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stepId
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // planId
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // amount
        cursor.getInt(offset + 9), // bouns
        cursor.getInt(offset + 10), // coins
        cursor.getInt(offset + 11), // orderOrigin
        cursor.getLong(offset + 12), // createTime
        cursor.getLong(offset + 13), // updateTime
        cursor.getInt(offset + 14) // uploadState
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, PurchaseRecordDB entity, int offset) {
    // Overwrites every field of an existing object from the row, in the same column order as the
    // constructor call above.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setOrderTrans(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setPurchaseState(cursor.getInt(offset + 3));
    entity.setPurchaseTime(cursor.getLong(offset + 4));
    entity.setProductId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setStepId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setPlanId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setAmount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setBouns(cursor.getInt(offset + 9));
    entity.setCoins(cursor.getInt(offset + 10));
    entity.setOrderOrigin(cursor.getInt(offset + 11));
    entity.setCreateTime(cursor.getLong(offset + 12));
    entity.setUpdateTime(cursor.getLong(offset + 13));
    entity.setUploadState(cursor.getInt(offset + 14));
  }
    
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(PurchaseRecordDB entity, long rowId) {
    // Writes the AUTOINCREMENT id back so later update or delete calls on this object find its
    // row.
    entity.setId(rowId);
    return rowId;
  }
      
  /** @inheritdoc */
  @Override
  public Long getKey(PurchaseRecordDB entity) {
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(PurchaseRecordDB entity) {
    // No id means the object has not been inserted yet.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
