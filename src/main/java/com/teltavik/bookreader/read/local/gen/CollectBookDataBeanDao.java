/*
 * Maps CollectBookDataBean objects to rows of the COLLECT_BOOK_DATA_BEAN SQLite table for
 * greenDAO's AbstractDao, which calls back here whenever it writes or reads a row. bindValues
 * copies the entity's seventeen fields into statement parameters 1 to 17, and readEntity takes
 * them back from cursor columns offset+0 to offset+16. The Properties ordinals, the CREATE TABLE
 * column order, the bind indices and the cursor offsets must match one another exactly. Several
 * names are shared with the book-record table but sit at different positions: CHAPTERS is column 7
 * and IS_LIKE is column 9. Mapping code therefore cannot be copied between the two by position.
 * The String ID column is the key.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.CollectBookDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT_BOOK_DATA_BEAN".
 */
public class CollectBookDataBeanDao extends AbstractDao<CollectBookDataBean, String> {

  /**
   * Bare table name. The quoted name inside createTable and dropTable has to change together with
   * it.
   */
  public static final String TABLENAME = "COLLECT_BOOK_DATA_BEAN";

  /**
   * Properties of entity CollectBookDataBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Each Property is built from (ordinal, Java type, field name, primary-key flag, column name).
     * The ordinal equals the cursor offset, and the SQL bind index is the ordinal plus one. Id is
     * the only primary-key property.
     */
    public final static Property Id = new Property(0, String.class, "id", true, "ID");
    public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
    public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    public final static Property AuthorPseudonym = new Property(3, String.class, "authorPseudonym", false, "AUTHOR_PSEUDONYM");
    public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
    public final static Property Synopsis = new Property(5, String.class, "synopsis", false, "SYNOPSIS");
    public final static Property Tag = new Property(6, String.class, "tag", false, "TAG");
    /**
     * chapters has ordinal 7 here, unlike the book-record table, so it binds to parameter 8 and
     * reads from offset+7.
     */
    public final static Property Chapters = new Property(7, int.class, "chapters", false, "CHAPTERS");
    public final static Property Updated = new Property(8, String.class, "updated", false, "UPDATED");
    /**
     * The column is IS_LIKE and the property name is isLike, but bindValues and readEntity reach
     * the entity through getLike and setLike.
     */
    public final static Property IsLike = new Property(9, boolean.class, "isLike", false, "IS_LIKE");
    /**
     * The chapterOne, chapterOneTitle and chapterOneOrder fields take ordinals 10 to 12. Only the
     * order value is an int (NOT NULL INTEGER); the other two are nullable TEXT.
     */
    public final static Property ChapterOne = new Property(10, String.class, "chapterOne", false, "CHAPTER_ONE");
    public final static Property ChapterOneTitle = new Property(11, String.class, "chapterOneTitle", false, "CHAPTER_ONE_TITLE");
    public final static Property ChapterOneOrder = new Property(12, int.class, "chapterOneOrder", false, "CHAPTER_ONE_ORDER");
    public final static Property LastChapter = new Property(13, String.class, "lastChapter", false, "LAST_CHAPTER");
    public final static Property LastRead = new Property(14, String.class, "lastRead", false, "LAST_READ");
    public final static Property ContentRating = new Property(15, String.class, "contentRating", false, "CONTENT_RATING");
    public final static Property FirstPremiumChapter = new Property(16, String.class, "firstPremiumChapter", false, "FIRST_PREMIUM_CHAPTER");
  }


  /**
   * The constructors pass their arguments straight to AbstractDao; the second also supplies the
   * owning DaoSession.
   */
  public CollectBookDataBeanDao(DaoConfig config) {
    super(config);
  }
  
  public CollectBookDataBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "COLLECT_BOOK_DATA_BEAN"
    // (...), so running it against an existing table is harmless instead of an error.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // ID is TEXT PRIMARY KEY NOT NULL. CHAPTERS, IS_LIKE and CHAPTER_ONE_ORDER are NOT NULL
    // because they hold Java primitives, and every other column is nullable TEXT.
    db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_BOOK_DATA_BEAN\" (" + //
        "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
        "\"BOOK_ID\" TEXT," + // 1: bookId
        "\"TITLE\" TEXT," + // 2: title
        "\"AUTHOR_PSEUDONYM\" TEXT," + // 3: authorPseudonym
        "\"COVER\" TEXT," + // 4: cover
        "\"SYNOPSIS\" TEXT," + // 5: synopsis
        "\"TAG\" TEXT," + // 6: tag
        "\"CHAPTERS\" INTEGER NOT NULL ," + // 7: chapters
        "\"UPDATED\" TEXT," + // 8: updated
        "\"IS_LIKE\" INTEGER NOT NULL ," + // 9: isLike
        "\"CHAPTER_ONE\" TEXT," + // 10: chapterOne
        "\"CHAPTER_ONE_TITLE\" TEXT," + // 11: chapterOneTitle
        "\"CHAPTER_ONE_ORDER\" INTEGER NOT NULL ," + // 12: chapterOneOrder
        "\"LAST_CHAPTER\" TEXT," + // 13: lastChapter
        "\"LAST_READ\" TEXT," + // 14: lastRead
        "\"CONTENT_RATING\" TEXT," + // 15: contentRating
        "\"FIRST_PREMIUM_CHAPTER\" TEXT);"); // 16: firstPremiumChapter
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // ifExists adds IF EXISTS, so the drop succeeds even when the table is absent.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_BOOK_DATA_BEAN\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, CollectBookDataBean entity) {
    // A null String field leaves its parameter unbound. Clearing all bindings first turns those
    // parameters into NULL instead of whatever the previous entity bound on a reused statement.
    stmt.clearBindings();
 
    // Parameter numbers are the Property ordinal plus one, e.g. id (0) binds to 1 and lastRead
    // (14) binds to 15. A null id stays NULL and fails the key column's NOT NULL constraint on
    // insert.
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
    // Primitive ints are always bound and widen to long without loss, so a zero chapter count is
    // stored as 0, not NULL.
    stmt.bindLong(8, entity.getChapters());
 
    String updated = entity.getUpdated();
    if (updated != null) {
      stmt.bindString(9, updated);
    }
    // getLike() is stored as 1 for true and 0 for false in IS_LIKE. readEntity treats any non-zero
    // value as true.
    stmt.bindLong(10, entity.getLike() ? 1L: 0L);
 
    String chapterOne = entity.getChapterOne();
    if (chapterOne != null) {
      stmt.bindString(11, chapterOne);
    }
 
    String chapterOneTitle = entity.getChapterOneTitle();
    if (chapterOneTitle != null) {
      stmt.bindString(12, chapterOneTitle);
    }
    // chapterOneOrder is bound even when it is zero, since the column is NOT NULL.
    stmt.bindLong(13, entity.getChapterOneOrder());
 
    String lastChapter = entity.getLastChapter();
    if (lastChapter != null) {
      stmt.bindString(14, lastChapter);
    }
 
    String lastRead = entity.getLastRead();
    if (lastRead != null) {
      stmt.bindString(15, lastRead);
    }
 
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
  protected final void bindValues(SQLiteStatement stmt, CollectBookDataBean entity) {
    // Same bindings as the DatabaseStatement version above, written against Android's
    // SQLiteStatement. Any change to one must be repeated in the other so both write paths store
    // identical rows.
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
    stmt.bindLong(8, entity.getChapters());
 
    String updated = entity.getUpdated();
    if (updated != null) {
      stmt.bindString(9, updated);
    }
    stmt.bindLong(10, entity.getLike() ? 1L: 0L);
 
    String chapterOne = entity.getChapterOne();
    if (chapterOne != null) {
      stmt.bindString(11, chapterOne);
    }
 
    String chapterOneTitle = entity.getChapterOneTitle();
    if (chapterOneTitle != null) {
      stmt.bindString(12, chapterOneTitle);
    }
    stmt.bindLong(13, entity.getChapterOneOrder());
 
    String lastChapter = entity.getLastChapter();
    if (lastChapter != null) {
      stmt.bindString(14, lastChapter);
    }
 
    String lastRead = entity.getLastRead();
    if (lastRead != null) {
      stmt.bindString(15, lastRead);
    }
 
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
   * Returns only the key from column offset+0, or null if that column is NULL, without
   * constructing an entity.
   */
  @Override
  public String readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public CollectBookDataBean readEntity(Cursor cursor, int offset) {
    // Columns are read starting at offset, so the entity may follow other columns in the same row.
    // For example, offset 3 puts id at column 3 and firstPremiumChapter at column 19. Each TEXT
    // column is guarded by isNull so SQL NULL becomes Java null. chapters and chapterOneOrder are
    // read as ints, and isLike is true for any non-zero short.
    CollectBookDataBean entity = new CollectBookDataBean( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorPseudonym
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // synopsis
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag
        cursor.getInt(offset + 7), // chapters
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updated
        cursor.getShort(offset + 9) != 0, // isLike
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chapterOne
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // chapterOneTitle
        cursor.getInt(offset + 12), // chapterOneOrder
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastChapter
        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lastRead
        cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contentRating
        cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // firstPremiumChapter
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, CollectBookDataBean entity, int offset) {
    // Refills an existing entity in place with the same column mapping as the constructor-based
    // readEntity, so callers holding this object see the row's current values.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setAuthorPseudonym(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setSynopsis(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setChapters(cursor.getInt(offset + 7));
    entity.setUpdated(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    // Any non-zero value in IS_LIKE reads back as true through setLike.
    entity.setLike(cursor.getShort(offset + 9) != 0);
    entity.setChapterOne(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setChapterOneTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setChapterOneOrder(cursor.getInt(offset + 12));
    entity.setLastChapter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setLastRead(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    entity.setContentRating(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    entity.setFirstPremiumChapter(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
  }
    
  /** @inheritdoc */
  @Override
  protected final String updateKeyAfterInsert(CollectBookDataBean entity, long rowId) {
    // The key is the entity's own String id, so the SQLite rowId of the insert is ignored and the
    // id is returned as is.
    return entity.getId();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(CollectBookDataBean entity) {
    // A null entity yields a null key instead of an exception.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(CollectBookDataBean entity) {
    // The entity itself is not null-checked, so passing null throws NullPointerException. An
    // entity with a null id reports that it has no key.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true allows AbstractDao's update calls for this entity type.
    return true;
  }
  
}
