/*
 * Maps BookRecordBean objects to rows of the BOOK_RECORD_BEAN SQLite table for greenDAO's
 * AbstractDao, which runs the queries, inserts and updates and calls back into this class for each
 * row. Writes go through bindValues, which copies the entity's seventeen fields into statement
 * parameters 1 to 17. Reads go through readEntity, which takes the same fields back from cursor
 * columns offset+0 to offset+16. The Properties ordinals, the CREATE TABLE column list, the bind
 * indices and the cursor offsets must all agree, so adding or moving a column means changing all
 * four together. Rows are keyed by the String ID column, not by SQLite's rowid.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.BookRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_RECORD_BEAN".
 */
public class BookRecordBeanDao extends AbstractDao<BookRecordBean, String> {

  /**
   * Bare table name. The SQL strings in createTable and dropTable spell the same name out in
   * quotes, so renaming the table means changing all three.
   */
  public static final String TABLENAME = "BOOK_RECORD_BEAN";

  /**
   * Properties of entity BookRecordBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Each Property is built from (ordinal, Java type, field name, primary-key flag, column name).
     * The ordinal is the column's position in the table and its cursor offset, and the bind index
     * is the ordinal plus one. Only Id is flagged as the primary key.
     */
    public final static Property Id = new Property(0, String.class, "id", true, "ID");
    public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
    public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    public final static Property AuthorPseudonym = new Property(3, String.class, "authorPseudonym", false, "AUTHOR_PSEUDONYM");
    public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
    public final static Property Synopsis = new Property(5, String.class, "synopsis", false, "SYNOPSIS");
    public final static Property Tag = new Property(6, String.class, "tag", false, "TAG");
    public final static Property GmtUpdateTime = new Property(7, String.class, "gmtUpdateTime", false, "GMT_UPDATE_TIME");
    /**
     * Stored as INTEGER 1 or 0 because SQLite has no boolean type; bindValues and readEntity below
     * do the conversion.
     */
    public final static Property IsLike = new Property(8, boolean.class, "isLike", false, "IS_LIKE");
    public final static Property WordCounts = new Property(9, int.class, "wordCounts", false, "WORD_COUNTS");
    public final static Property Chapters = new Property(10, int.class, "chapters", false, "CHAPTERS");
    public final static Property LastRead = new Property(11, String.class, "lastRead", false, "LAST_READ");
    public final static Property ChapterId = new Property(12, String.class, "chapterId", false, "CHAPTER_ID");
    public final static Property Chapter = new Property(13, int.class, "chapter", false, "CHAPTER");
    public final static Property PagePos = new Property(14, int.class, "pagePos", false, "PAGE_POS");
    public final static Property ContentRating = new Property(15, String.class, "contentRating", false, "CONTENT_RATING");
    public final static Property FirstPremiumChapter = new Property(16, String.class, "firstPremiumChapter", false, "FIRST_PREMIUM_CHAPTER");
  }


  /**
   * Both constructors only hand their arguments on to AbstractDao; the second also passes the
   * owning DaoSession.
   */
  public BookRecordBeanDao(DaoConfig config) {
    super(config);
  }
  
  public BookRecordBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BOOK_RECORD_BEAN"
    // (...). Calling it on a database that already has the table then does nothing instead of
    // raising an SQL error.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // ID is TEXT PRIMARY KEY NOT NULL. The columns backed by Java primitives (isLike, wordCounts,
    // chapters, chapter, pagePos) are NOT NULL, while every other TEXT column accepts NULL.
    db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD_BEAN\" (" + //
        "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
        "\"BOOK_ID\" TEXT," + // 1: bookId
        "\"TITLE\" TEXT," + // 2: title
        "\"AUTHOR_PSEUDONYM\" TEXT," + // 3: authorPseudonym
        "\"COVER\" TEXT," + // 4: cover
        "\"SYNOPSIS\" TEXT," + // 5: synopsis
        "\"TAG\" TEXT," + // 6: tag
        "\"GMT_UPDATE_TIME\" TEXT," + // 7: gmtUpdateTime
        "\"IS_LIKE\" INTEGER NOT NULL ," + // 8: isLike
        "\"WORD_COUNTS\" INTEGER NOT NULL ," + // 9: wordCounts
        "\"CHAPTERS\" INTEGER NOT NULL ," + // 10: chapters
        "\"LAST_READ\" TEXT," + // 11: lastRead
        "\"CHAPTER_ID\" TEXT," + // 12: chapterId
        "\"CHAPTER\" INTEGER NOT NULL ," + // 13: chapter
        "\"PAGE_POS\" INTEGER NOT NULL ," + // 14: pagePos
        "\"CONTENT_RATING\" TEXT," + // 15: contentRating
        "\"FIRST_PREMIUM_CHAPTER\" TEXT);"); // 16: firstPremiumChapter
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // ifExists adds IF EXISTS, so dropping a table that is not there succeeds instead of failing.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD_BEAN\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, BookRecordBean entity) {
    // String fields that are null are skipped rather than bound. Clearing first makes each skipped
    // parameter NULL instead of leaving the value bound for the previous entity on a reused
    // statement.
    stmt.clearBindings();
 
    // Bind indices are 1-based, so the field with ordinal n goes to parameter n+1: id (ordinal 0)
    // goes to 1 and firstPremiumChapter (ordinal 16) goes to 17. A null id leaves parameter 1
    // NULL, which the NOT NULL key column rejects on insert.
    String id = entity.getId();
    if (id != null) {
      stmt.bindString(1, id);
    }
 
    String bookId = entity.getBookId();
    if (bookId != null) {
      stmt.bindString(2, bookId);
    }
 
    String title = entity.getTitle();
    if (title != null) {
      stmt.bindString(3, title);
    }
 
    String authorPseudonym = entity.getAuthorPseudonym();
    if (authorPseudonym != null) {
      stmt.bindString(4, authorPseudonym);
    }
 
    String cover = entity.getCover();
    if (cover != null) {
      stmt.bindString(5, cover);
    }
 
    String synopsis = entity.getSynopsis();
    if (synopsis != null) {
      stmt.bindString(6, synopsis);
    }
 
    String tag = entity.getTag();
    if (tag != null) {
      stmt.bindString(7, tag);
    }
 
    String gmtUpdateTime = entity.getGmtUpdateTime();
    if (gmtUpdateTime != null) {
      stmt.bindString(8, gmtUpdateTime);
    }
    // true is bound as 1 and false as 0. When reading back, any non-zero value becomes true.
    stmt.bindLong(9, entity.getIsLike() ? 1L: 0L);
    // int fields are always bound because primitives cannot be null, and widening them to long
    // loses nothing.
    stmt.bindLong(10, entity.getWordCounts());
    stmt.bindLong(11, entity.getChapters());
 
    String lastRead = entity.getLastRead();
    if (lastRead != null) {
      stmt.bindString(12, lastRead);
    }
 
    String chapterId = entity.getChapterId();
    if (chapterId != null) {
      stmt.bindString(13, chapterId);
    }
    stmt.bindLong(14, entity.getChapter());
    stmt.bindLong(15, entity.getPagePos());
 
    String contentRating = entity.getContentRating();
    if (contentRating != null) {
      stmt.bindString(16, contentRating);
    }
 
    String firstPremiumChapter = entity.getFirstPremiumChapter();
    if (firstPremiumChapter != null) {
      stmt.bindString(17, firstPremiumChapter);
    }
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, BookRecordBean entity) {
    // Binds the same values as the DatabaseStatement overload above, but through Android's
    // SQLiteStatement directly. The two methods must stay identical field for field, or rows
    // written through one path would differ from rows written through the other.
    stmt.clearBindings();
 
    String id = entity.getId();
    if (id != null) {
      stmt.bindString(1, id);
    }
 
    String bookId = entity.getBookId();
    if (bookId != null) {
      stmt.bindString(2, bookId);
    }
 
    String title = entity.getTitle();
    if (title != null) {
      stmt.bindString(3, title);
    }
 
    String authorPseudonym = entity.getAuthorPseudonym();
    if (authorPseudonym != null) {
      stmt.bindString(4, authorPseudonym);
    }
 
    String cover = entity.getCover();
    if (cover != null) {
      stmt.bindString(5, cover);
    }
 
    String synopsis = entity.getSynopsis();
    if (synopsis != null) {
      stmt.bindString(6, synopsis);
    }
 
    String tag = entity.getTag();
    if (tag != null) {
      stmt.bindString(7, tag);
    }
 
    String gmtUpdateTime = entity.getGmtUpdateTime();
    if (gmtUpdateTime != null) {
      stmt.bindString(8, gmtUpdateTime);
    }
    stmt.bindLong(9, entity.getIsLike() ? 1L: 0L);
    stmt.bindLong(10, entity.getWordCounts());
    stmt.bindLong(11, entity.getChapters());
 
    String lastRead = entity.getLastRead();
    if (lastRead != null) {
      stmt.bindString(12, lastRead);
    }
 
    String chapterId = entity.getChapterId();
    if (chapterId != null) {
      stmt.bindString(13, chapterId);
    }
    stmt.bindLong(14, entity.getChapter());
    stmt.bindLong(15, entity.getPagePos());
 
    String contentRating = entity.getContentRating();
    if (contentRating != null) {
      stmt.bindString(16, contentRating);
    }
 
    String firstPremiumChapter = entity.getFirstPremiumChapter();
    if (firstPremiumChapter != null) {
      stmt.bindString(17, firstPremiumChapter);
    }
  }

  /**
   * Reads only the primary key from column offset+0, without building an entity. It returns null
   * when that column is NULL.
   */
  @Override
  public String readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public BookRecordBean readEntity(Cursor cursor, int offset) {
    // offset is the column where this entity's fields start, so they may sit anywhere in the row.
    // For example, offset 5 reads id from column 5 and firstPremiumChapter from column 21. String
    // columns are checked with isNull so that SQL NULL becomes Java null. Int columns are read
    // directly, and isLike is true for any non-zero value.
    BookRecordBean entity = new BookRecordBean( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorPseudonym
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // synopsis
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gmtUpdateTime
        cursor.getShort(offset + 8) != 0, // isLike
        cursor.getInt(offset + 9), // wordCounts
        cursor.getInt(offset + 10), // chapters
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lastRead
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // chapterId
        cursor.getInt(offset + 13), // chapter
        cursor.getInt(offset + 14), // pagePos
        cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contentRating
        cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // firstPremiumChapter
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, BookRecordBean entity, int offset) {
    // Overwrites every field of an existing entity in place from the row, using the same column
    // mapping and null handling as the constructor-based readEntity above. This refreshes the
    // object without replacing the reference.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setAuthorPseudonym(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setSynopsis(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setGmtUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setIsLike(cursor.getShort(offset + 8) != 0);
    entity.setWordCounts(cursor.getInt(offset + 9));
    entity.setChapters(cursor.getInt(offset + 10));
    entity.setLastRead(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setChapterId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setChapter(cursor.getInt(offset + 13));
    entity.setPagePos(cursor.getInt(offset + 14));
    entity.setContentRating(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    entity.setFirstPremiumChapter(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
  }
    
  /** @inheritdoc */
  @Override
  protected final String updateKeyAfterInsert(BookRecordBean entity, long rowId) {
    // The key is the entity's own String id, so the rowId SQLite returns for the insert is not
    // used and the id is returned unchanged.
    return entity.getId();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(BookRecordBean entity) {
    // A null entity gives a null key instead of an exception.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(BookRecordBean entity) {
    // Unlike getKey, this does not check the entity itself for null, so a null argument throws
    // NullPointerException. An entity whose id is null counts as having no key.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true lets AbstractDao's update operations accept this entity type.
    return true;
  }
  
}
