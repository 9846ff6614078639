/*
 * Maps BookChapterBean to the BOOK_CHAPTER_BEAN table for greenDAO. Properties lists the 19
 * columns, createTable and dropTable run the DDL, and the bindValues and readEntity methods
 * convert between a bean and a row. The key is the string ID column, which the entity supplies, so
 * the SQLite row id is never used as the key. All these methods share one column order: property
 * ordinal n is cursor position offset + n and statement parameter n + 1. A column that is added or
 * moved has to change in every method at once.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.BookChapterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CHAPTER_BEAN".
 */
public class BookChapterBeanDao extends AbstractDao<BookChapterBean, String> {

  public static final String TABLENAME = "BOOK_CHAPTER_BEAN";

  /**
   * Properties of entity BookChapterBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is the
     * only property with the flag set to true.
     */
    public final static Property Id = new Property(0, String.class, "id", true, "ID");
    public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
    public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
    public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
    public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
    /**
     * int and long properties map to INTEGER NOT NULL columns, while String properties map to
     * nullable TEXT.
     */
    public final static Property ChapterOrder = new Property(5, int.class, "chapterOrder", false, "CHAPTER_ORDER");
    public final static Property Md5VerifyCode = new Property(6, String.class, "md5VerifyCode", false, "MD5_VERIFY_CODE");
    public final static Property WordCounts = new Property(7, int.class, "wordCounts", false, "WORD_COUNTS");
    public final static Property PremiumStatus = new Property(8, String.class, "premiumStatus", false, "PREMIUM_STATUS");
    public final static Property GmtSort = new Property(9, int.class, "gmtSort", false, "GMT_SORT");
    public final static Property GmtEnable = new Property(10, int.class, "gmtEnable", false, "GMT_ENABLE");
    public final static Property GmtCreateTime = new Property(11, String.class, "gmtCreateTime", false, "GMT_CREATE_TIME");
    public final static Property GmtUpdateTime = new Property(12, String.class, "gmtUpdateTime", false, "GMT_UPDATE_TIME");
    public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
    public final static Property TaskName = new Property(14, String.class, "taskName", false, "TASK_NAME");
    public final static Property ChapterUnlock = new Property(15, int.class, "chapterUnlock", false, "CHAPTER_UNLOCK");
    public final static Property WordPrice = new Property(16, String.class, "wordPrice", false, "WORD_PRICE");
    /**
     * Start and End are the only long columns; they are read with getLong so large values are not
     * cut to int.
     */
    public final static Property Start = new Property(17, long.class, "start", false, "START");
    public final static Property End = new Property(18, long.class, "end", false, "END");
  }


  /**
   * Constructor without a session.
   */
  public BookChapterBeanDao(DaoConfig config) {
    super(config);
  }
  
  /**
   * Constructor that also takes the owning DaoSession.
   */
  public BookChapterBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "BOOK_CHAPTER_BEAN"
    // (...), which does nothing if the table exists; with false, an existing table makes the
    // statement fail.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // The column order here must match the Properties ordinals, and each trailing comment gives
    // that ordinal.
    db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_BEAN\" (" + //
        "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
        "\"BID\" TEXT," + // 1: bid
        "\"BOOK_ID\" TEXT," + // 2: bookId
        "\"CHAPTER_ID\" TEXT," + // 3: chapterId
        "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
        "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 5: chapterOrder
        "\"MD5_VERIFY_CODE\" TEXT," + // 6: md5VerifyCode
        "\"WORD_COUNTS\" INTEGER NOT NULL ," + // 7: wordCounts
        "\"PREMIUM_STATUS\" TEXT," + // 8: premiumStatus
        "\"GMT_SORT\" INTEGER NOT NULL ," + // 9: gmtSort
        "\"GMT_ENABLE\" INTEGER NOT NULL ," + // 10: gmtEnable
        "\"GMT_CREATE_TIME\" TEXT," + // 11: gmtCreateTime
        "\"GMT_UPDATE_TIME\" TEXT," + // 12: gmtUpdateTime
        "\"CONTENT\" TEXT," + // 13: content
        "\"TASK_NAME\" TEXT," + // 14: taskName
        "\"CHAPTER_UNLOCK\" INTEGER NOT NULL ," + // 15: chapterUnlock
        "\"WORD_PRICE\" TEXT," + // 16: wordPrice
        "\"START\" INTEGER NOT NULL ," + // 17: start
        "\"END\" INTEGER NOT NULL );"); // 18: end
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "BOOK_CHAPTER_BEAN", which does
    // nothing if the table is missing.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_BEAN\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, BookChapterBean entity) {
    // The statement is reused, and a null string field skips its bind. Clearing first makes such a
    // parameter NULL rather than the value left from the previous entity.
    stmt.clearBindings();
 
    // A null id leaves parameter 1 NULL, and the NOT NULL primary key rejects that on insert.
    String id = entity.getId();
    if (id != null) {
      stmt.bindString(1, id);
    }
 
    String bid = entity.getBid();
    if (bid != null) {
      stmt.bindString(2, bid);
    }
 
    String bookId = entity.getBookId();
    if (bookId != null) {
      stmt.bindString(3, bookId);
    }
 
    String chapterId = entity.getChapterId();
    if (chapterId != null) {
      stmt.bindString(4, chapterId);
    }
 
    String chapterName = entity.getChapterName();
    if (chapterName != null) {
      stmt.bindString(5, chapterName);
    }
    // Primitive fields are bound every time, so an unset int is stored as 0.
    stmt.bindLong(6, entity.getChapterOrder());
 
    String md5VerifyCode = entity.getMd5VerifyCode();
    if (md5VerifyCode != null) {
      stmt.bindString(7, md5VerifyCode);
    }
    stmt.bindLong(8, entity.getWordCounts());
 
    String premiumStatus = entity.getPremiumStatus();
    if (premiumStatus != null) {
      stmt.bindString(9, premiumStatus);
    }
    stmt.bindLong(10, entity.getGmtSort());
    stmt.bindLong(11, entity.getGmtEnable());
 
    String gmtCreateTime = entity.getGmtCreateTime();
    if (gmtCreateTime != null) {
      stmt.bindString(12, gmtCreateTime);
    }
 
    String gmtUpdateTime = entity.getGmtUpdateTime();
    if (gmtUpdateTime != null) {
      stmt.bindString(13, gmtUpdateTime);
    }
 
    String content = entity.getContent();
    if (content != null) {
      stmt.bindString(14, content);
    }
 
    String taskName = entity.getTaskName();
    if (taskName != null) {
      stmt.bindString(15, taskName);
    }
    stmt.bindLong(16, entity.getChapterUnlock());
 
    String wordPrice = entity.getWordPrice();
    if (wordPrice != null) {
      stmt.bindString(17, wordPrice);
    }
    // Parameters 18 and 19 are the last two, so 19 values are bound in total.
    stmt.bindLong(18, entity.getStart());
    stmt.bindLong(19, entity.getEnd());
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, BookChapterBean entity) {
    // Binds the same 19 values in the same order for the platform SQLiteStatement type.
    stmt.clearBindings();
 
    String id = entity.getId();
    if (id != null) {
      stmt.bindString(1, id);
    }
 
    String bid = entity.getBid();
    if (bid != null) {
      stmt.bindString(2, bid);
    }
 
    String bookId = entity.getBookId();
    if (bookId != null) {
      stmt.bindString(3, bookId);
    }
 
    String chapterId = entity.getChapterId();
    if (chapterId != null) {
      stmt.bindString(4, chapterId);
    }
 
    String chapterName = entity.getChapterName();
    if (chapterName != null) {
      stmt.bindString(5, chapterName);
    }
    stmt.bindLong(6, entity.getChapterOrder());
 
    String md5VerifyCode = entity.getMd5VerifyCode();
    if (md5VerifyCode != null) {
      stmt.bindString(7, md5VerifyCode);
    }
    stmt.bindLong(8, entity.getWordCounts());
 
    String premiumStatus = entity.getPremiumStatus();
    if (premiumStatus != null) {
      stmt.bindString(9, premiumStatus);
    }
    stmt.bindLong(10, entity.getGmtSort());
    stmt.bindLong(11, entity.getGmtEnable());
 
    String gmtCreateTime = entity.getGmtCreateTime();
    if (gmtCreateTime != null) {
      stmt.bindString(12, gmtCreateTime);
    }
 
    String gmtUpdateTime = entity.getGmtUpdateTime();
    if (gmtUpdateTime != null) {
      stmt.bindString(13, gmtUpdateTime);
    }
 
    String content = entity.getContent();
    if (content != null) {
      stmt.bindString(14, content);
    }
 
    String taskName = entity.getTaskName();
    if (taskName != null) {
      stmt.bindString(15, taskName);
    }
    stmt.bindLong(16, entity.getChapterUnlock());
 
    String wordPrice = entity.getWordPrice();
    if (wordPrice != null) {
      stmt.bindString(17, wordPrice);
    }
    stmt.bindLong(18, entity.getStart());
    stmt.bindLong(19, entity.getEnd());
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // The key is column offset + 0; a NULL value reads as null.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public BookChapterBean readEntity(Cursor cursor, int offset) {
    // Arguments follow BookChapterBean's constructor order. NULL text reads as null, and the int
    // and long columns are read directly because the schema makes them NOT NULL.
    BookChapterBean entity = new BookChapterBean( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bid
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
        cursor.getInt(offset + 5), // chapterOrder
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5VerifyCode
        cursor.getInt(offset + 7), // wordCounts
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // premiumStatus
        cursor.getInt(offset + 9), // gmtSort
        cursor.getInt(offset + 10), // gmtEnable
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // gmtCreateTime
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gmtUpdateTime
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // taskName
        cursor.getInt(offset + 15), // chapterUnlock
        cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // wordPrice
        cursor.getLong(offset + 17), // start
        cursor.getLong(offset + 18) // end
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, BookChapterBean entity, int offset) {
    // Overwrites every field of an existing entity from the row, including the id, in the same
    // column order.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setChapterOrder(cursor.getInt(offset + 5));
    entity.setMd5VerifyCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setWordCounts(cursor.getInt(offset + 7));
    entity.setPremiumStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setGmtSort(cursor.getInt(offset + 9));
    entity.setGmtEnable(cursor.getInt(offset + 10));
    entity.setGmtCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setGmtUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setTaskName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    entity.setChapterUnlock(cursor.getInt(offset + 15));
    entity.setWordPrice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    entity.setStart(cursor.getLong(offset + 17));
    entity.setEnd(cursor.getLong(offset + 18));
  }
    
  /** @inheritdoc */
  @Override
  protected final String updateKeyAfterInsert(BookChapterBean entity, long rowId) {
    // The key comes from the entity itself; rowId is ignored because the key is a string, not the
    // SQLite row id.
    return entity.getId();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(BookChapterBean entity) {
    // A null entity gives a null key instead of throwing.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(BookChapterBean entity) {
    // Unlike getKey, this calls entity.getId() directly, so entity must not be null.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true lets greenDAO update and refresh existing rows of this table.
    return true;
  }
  
}
