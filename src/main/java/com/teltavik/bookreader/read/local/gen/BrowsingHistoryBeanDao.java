/*
 * Maps BrowsingHistoryBean objects to rows of the BROWSING_HISTORY_BEAN SQLite table through
 * greenDAO's AbstractDao, which calls the hooks below when it inserts, updates, loads and queries.
 * Writes go through bindValues, which fills a prepared statement's 37 parameters from the bean's
 * getters. Reads go through readEntity, which takes the same 37 columns from a cursor, starting at
 * a given offset. The Properties ordinals, the column order in createTable, the cursor offsets and
 * the bind indices (ordinal plus one) all describe one layout, so any column change must touch all
 * of them together. The key is the String id column, not SQLite's row id.
 */
package com.teltavik.bookreader.read.local.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.bookreader.bean.BrowsingHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROWSING_HISTORY_BEAN".
 */
public class BrowsingHistoryBeanDao extends AbstractDao<BrowsingHistoryBean, String> {

  /**
   * Bare table name, used when other code needs it without quotes; the SQL in createTable and
   * dropTable spells it out again in double quotes, so a rename has to change all three places.
   */
  public static final String TABLENAME = "BROWSING_HISTORY_BEAN";

  /**
   * Properties of entity BrowsingHistoryBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Each Property takes ordinal, Java type, field name, primary-key flag and column name. The
     * ordinal must equal the column's position in createTable and its offset in readEntity, and be
     * one less than its bind index in bindValues. Id is the only entry flagged as primary key.
     */
    public final static Property Id = new Property(0, String.class, "id", true, "ID");
    public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
    public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    public final static Property Genre = new Property(3, int.class, "genre", false, "GENRE");
    public final static Property Language = new Property(4, int.class, "language", false, "LANGUAGE");
    public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    public final static Property AuthorUlogo = new Property(6, String.class, "authorUlogo", false, "AUTHOR_ULOGO");
    public final static Property AuthorPseudonym = new Property(7, String.class, "authorPseudonym", false, "AUTHOR_PSEUDONYM");
    public final static Property MainCharacatorGender = new Property(8, int.class, "mainCharacatorGender", false, "MAIN_CHARACATOR_GENDER");
    public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    public final static Property HasPaywalledChapters = new Property(10, int.class, "hasPaywalledChapters", false, "HAS_PAYWALLED_CHAPTERS");
    public final static Property CoverImgUrl = new Property(11, String.class, "coverImgUrl", false, "COVER_IMG_URL");
    public final static Property Synopsis = new Property(12, String.class, "synopsis", false, "SYNOPSIS");
    public final static Property Tag = new Property(13, String.class, "tag", false, "TAG");
    public final static Property WordCounts = new Property(14, int.class, "wordCounts", false, "WORD_COUNTS");
    public final static Property PaywalledChapters = new Property(15, int.class, "paywalledChapters", false, "PAYWALLED_CHAPTERS");
    public final static Property Chapters = new Property(16, int.class, "chapters", false, "CHAPTERS");
    public final static Property Sort = new Property(17, int.class, "sort", false, "SORT");
    public final static Property Iputaway = new Property(18, int.class, "iputaway", false, "IPUTAWAY");
    public final static Property Recommend = new Property(19, int.class, "recommend", false, "RECOMMEND");
    public final static Property PeriodTotal = new Property(20, int.class, "periodTotal", false, "PERIOD_TOTAL");
    public final static Property CountBuy = new Property(21, int.class, "countBuy", false, "COUNT_BUY");
    public final static Property CountStudy = new Property(22, int.class, "countStudy", false, "COUNT_STUDY");
    public final static Property CountLike = new Property(23, int.class, "countLike", false, "COUNT_LIKE");
    public final static Property CountRemark = new Property(24, int.class, "countRemark", false, "COUNT_REMARK");
    public final static Property CountClick = new Property(25, int.class, "countClick", false, "COUNT_CLICK");
    public final static Property GmtSort = new Property(26, int.class, "gmtSort", false, "GMT_SORT");
    public final static Property GmtEnable = new Property(27, int.class, "gmtEnable", false, "GMT_ENABLE");
    public final static Property GmtCreateTime = new Property(28, String.class, "gmtCreateTime", false, "GMT_CREATE_TIME");
    public final static Property GmtUpdateTime = new Property(29, String.class, "gmtUpdateTime", false, "GMT_UPDATE_TIME");
    public final static Property ChapterOne = new Property(30, String.class, "chapterOne", false, "CHAPTER_ONE");
    public final static Property ChapterOneTitle = new Property(31, String.class, "chapterOneTitle", false, "CHAPTER_ONE_TITLE");
    public final static Property ChapterOneOrder = new Property(32, int.class, "chapterOneOrder", false, "CHAPTER_ONE_ORDER");
    /**
     * A boolean field stored in an INTEGER column as 1 or 0; its column name LIKE is an SQL
     * keyword, which is one reason every column name in the SQL here is double-quoted.
     */
    public final static Property Like = new Property(33, boolean.class, "like", false, "LIKE");
    public final static Property FirstPremiumChapter = new Property(34, String.class, "firstPremiumChapter", false, "FIRST_PREMIUM_CHAPTER");
    public final static Property ContentRating = new Property(35, String.class, "contentRating", false, "CONTENT_RATING");
    /**
     * Highest ordinal is 36, so a row has 37 columns and bindValues binds up to index 37.
     */
    public final static Property IsSelect = new Property(36, boolean.class, "isSelect", false, "IS_SELECT");
  }


  /**
   * Builds the DAO from a table configuration alone, with no DaoSession attached.
   */
  public BrowsingHistoryBeanDao(DaoConfig config) {
    super(config);
  }
  
  /**
   * Also ties the DAO to a DaoSession, which the base class keeps for session-level work.
   */
  public BrowsingHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // Passing true makes creation a no-op when the table already exists; for example,
    // createTable(db, true) runs "CREATE TABLE IF NOT EXISTS \"BROWSING_HISTORY_BEAN\" (...".
    // Passing false makes SQLite fail if the table is present.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // Columns backed by Java primitives (int, boolean) are INTEGER NOT NULL. String columns are
    // nullable TEXT, except ID, which is the NOT NULL primary key. The trailing comments give each
    // column's ordinal.
    db.execSQL("CREATE TABLE " + constraint + "\"BROWSING_HISTORY_BEAN\" (" + //
        "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
        "\"BOOK_ID\" TEXT," + // 1: bookId
        "\"TITLE\" TEXT," + // 2: title
        "\"GENRE\" INTEGER NOT NULL ," + // 3: genre
        "\"LANGUAGE\" INTEGER NOT NULL ," + // 4: language
        "\"USER_ID\" TEXT," + // 5: userId
        "\"AUTHOR_ULOGO\" TEXT," + // 6: authorUlogo
        "\"AUTHOR_PSEUDONYM\" TEXT," + // 7: authorPseudonym
        "\"MAIN_CHARACATOR_GENDER\" INTEGER NOT NULL ," + // 8: mainCharacatorGender
        "\"STATUS\" INTEGER NOT NULL ," + // 9: status
        "\"HAS_PAYWALLED_CHAPTERS\" INTEGER NOT NULL ," + // 10: hasPaywalledChapters
        "\"COVER_IMG_URL\" TEXT," + // 11: coverImgUrl
        "\"SYNOPSIS\" TEXT," + // 12: synopsis
        "\"TAG\" TEXT," + // 13: tag
        "\"WORD_COUNTS\" INTEGER NOT NULL ," + // 14: wordCounts
        "\"PAYWALLED_CHAPTERS\" INTEGER NOT NULL ," + // 15: paywalledChapters
        "\"CHAPTERS\" INTEGER NOT NULL ," + // 16: chapters
        "\"SORT\" INTEGER NOT NULL ," + // 17: sort
        "\"IPUTAWAY\" INTEGER NOT NULL ," + // 18: iputaway
        "\"RECOMMEND\" INTEGER NOT NULL ," + // 19: recommend
        "\"PERIOD_TOTAL\" INTEGER NOT NULL ," + // 20: periodTotal
        "\"COUNT_BUY\" INTEGER NOT NULL ," + // 21: countBuy
        "\"COUNT_STUDY\" INTEGER NOT NULL ," + // 22: countStudy
        "\"COUNT_LIKE\" INTEGER NOT NULL ," + // 23: countLike
        "\"COUNT_REMARK\" INTEGER NOT NULL ," + // 24: countRemark
        "\"COUNT_CLICK\" INTEGER NOT NULL ," + // 25: countClick
        "\"GMT_SORT\" INTEGER NOT NULL ," + // 26: gmtSort
        "\"GMT_ENABLE\" INTEGER NOT NULL ," + // 27: gmtEnable
        "\"GMT_CREATE_TIME\" TEXT," + // 28: gmtCreateTime
        "\"GMT_UPDATE_TIME\" TEXT," + // 29: gmtUpdateTime
        "\"CHAPTER_ONE\" TEXT," + // 30: chapterOne
        "\"CHAPTER_ONE_TITLE\" TEXT," + // 31: chapterOneTitle
        "\"CHAPTER_ONE_ORDER\" INTEGER NOT NULL ," + // 32: chapterOneOrder
        "\"LIKE\" INTEGER NOT NULL ," + // 33: like
        "\"FIRST_PREMIUM_CHAPTER\" TEXT," + // 34: firstPremiumChapter
        "\"CONTENT_RATING\" TEXT," + // 35: contentRating
        "\"IS_SELECT\" INTEGER NOT NULL );"); // 36: isSelect
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a missing table raises an SQLite error; with true it is
    // silently skipped.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSING_HISTORY_BEAN\"";
    db.execSQL(sql);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(DatabaseStatement stmt, BrowsingHistoryBean entity) {
    // The statement is reused across entities, so old bindings are cleared first. A null string
    // below is then simply not bound and goes in as SQL NULL. Without this step, a value from the
    // previous entity would be written instead.
    stmt.clearBindings();
 
    // A null id leaves parameter 1 as NULL, which the NOT NULL primary key rejects. Callers must
    // therefore set the id before inserting.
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
    // Primitive fields are always bound, since they can't be null; genre has ordinal 3 and so goes
    // to parameter 4.
    stmt.bindLong(4, entity.getGenre());
    stmt.bindLong(5, entity.getLanguage());
 
    String userId = entity.getUserId();
    if (userId != null) {
      stmt.bindString(6, userId);
    }
 
    String authorUlogo = entity.getAuthorUlogo();
    if (authorUlogo != null) {
      stmt.bindString(7, authorUlogo);
    }
 
    String authorPseudonym = entity.getAuthorPseudonym();
    if (authorPseudonym != null) {
      stmt.bindString(8, authorPseudonym);
    }
    stmt.bindLong(9, entity.getMainCharacatorGender());
    stmt.bindLong(10, entity.getStatus());
    stmt.bindLong(11, entity.getHasPaywalledChapters());
 
    String coverImgUrl = entity.getCoverImgUrl();
    if (coverImgUrl != null) {
      stmt.bindString(12, coverImgUrl);
    }
 
    String synopsis = entity.getSynopsis();
    if (synopsis != null) {
      stmt.bindString(13, synopsis);
    }
 
    String tag = entity.getTag();
    if (tag != null) {
      stmt.bindString(14, tag);
    }
    stmt.bindLong(15, entity.getWordCounts());
    stmt.bindLong(16, entity.getPaywalledChapters());
    stmt.bindLong(17, entity.getChapters());
    stmt.bindLong(18, entity.getSort());
    stmt.bindLong(19, entity.getIputaway());
    stmt.bindLong(20, entity.getRecommend());
    stmt.bindLong(21, entity.getPeriodTotal());
    stmt.bindLong(22, entity.getCountBuy());
    stmt.bindLong(23, entity.getCountStudy());
    stmt.bindLong(24, entity.getCountLike());
    stmt.bindLong(25, entity.getCountRemark());
    stmt.bindLong(26, entity.getCountClick());
    stmt.bindLong(27, entity.getGmtSort());
    stmt.bindLong(28, entity.getGmtEnable());
 
    String gmtCreateTime = entity.getGmtCreateTime();
    if (gmtCreateTime != null) {
      stmt.bindString(29, gmtCreateTime);
    }
 
    String gmtUpdateTime = entity.getGmtUpdateTime();
    if (gmtUpdateTime != null) {
      stmt.bindString(30, gmtUpdateTime);
    }
 
    String chapterOne = entity.getChapterOne();
    if (chapterOne != null) {
      stmt.bindString(31, chapterOne);
    }
 
    String chapterOneTitle = entity.getChapterOneTitle();
    if (chapterOneTitle != null) {
      stmt.bindString(32, chapterOneTitle);
    }
    stmt.bindLong(33, entity.getChapterOneOrder());
    // The boolean is written as 1L for true and 0L for false, matching the getShort(...) != 0 read
    // in readEntity.
    stmt.bindLong(34, entity.getLike() ? 1L: 0L);
 
    String firstPremiumChapter = entity.getFirstPremiumChapter();
    if (firstPremiumChapter != null) {
      stmt.bindString(35, firstPremiumChapter);
    }
 
    String contentRating = entity.getContentRating();
    if (contentRating != null) {
      stmt.bindString(36, contentRating);
    }
    // The last parameter is 37, which is isSelect's ordinal 36 plus one.
    stmt.bindLong(37, entity.getIsSelect() ? 1L: 0L);
  }

  /** @inheritdoc */
  @Override
  protected final void bindValues(SQLiteStatement stmt, BrowsingHistoryBean entity) {
    // Same column layout as the DatabaseStatement overload, used when greenDAO works with a raw
    // Android SQLiteStatement; both overloads must stay identical, or rows written by one path
    // would differ from the other.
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
    stmt.bindLong(4, entity.getGenre());
    stmt.bindLong(5, entity.getLanguage());
 
    String userId = entity.getUserId();
    if (userId != null) {
      stmt.bindString(6, userId);
    }
 
    String authorUlogo = entity.getAuthorUlogo();
    if (authorUlogo != null) {
      stmt.bindString(7, authorUlogo);
    }
 
    String authorPseudonym = entity.getAuthorPseudonym();
    if (authorPseudonym != null) {
      stmt.bindString(8, authorPseudonym);
    }
    stmt.bindLong(9, entity.getMainCharacatorGender());
    stmt.bindLong(10, entity.getStatus());
    stmt.bindLong(11, entity.getHasPaywalledChapters());
 
    String coverImgUrl = entity.getCoverImgUrl();
    if (coverImgUrl != null) {
      stmt.bindString(12, coverImgUrl);
    }
 
    String synopsis = entity.getSynopsis();
    if (synopsis != null) {
      stmt.bindString(13, synopsis);
    }
 
    String tag = entity.getTag();
    if (tag != null) {
      stmt.bindString(14, tag);
    }
    stmt.bindLong(15, entity.getWordCounts());
    stmt.bindLong(16, entity.getPaywalledChapters());
    stmt.bindLong(17, entity.getChapters());
    stmt.bindLong(18, entity.getSort());
    stmt.bindLong(19, entity.getIputaway());
    stmt.bindLong(20, entity.getRecommend());
    stmt.bindLong(21, entity.getPeriodTotal());
    stmt.bindLong(22, entity.getCountBuy());
    stmt.bindLong(23, entity.getCountStudy());
    stmt.bindLong(24, entity.getCountLike());
    stmt.bindLong(25, entity.getCountRemark());
    stmt.bindLong(26, entity.getCountClick());
    stmt.bindLong(27, entity.getGmtSort());
    stmt.bindLong(28, entity.getGmtEnable());
 
    String gmtCreateTime = entity.getGmtCreateTime();
    if (gmtCreateTime != null) {
      stmt.bindString(29, gmtCreateTime);
    }
 
    String gmtUpdateTime = entity.getGmtUpdateTime();
    if (gmtUpdateTime != null) {
      stmt.bindString(30, gmtUpdateTime);
    }
 
    String chapterOne = entity.getChapterOne();
    if (chapterOne != null) {
      stmt.bindString(31, chapterOne);
    }
 
    String chapterOneTitle = entity.getChapterOneTitle();
    if (chapterOneTitle != null) {
      stmt.bindString(32, chapterOneTitle);
    }
    stmt.bindLong(33, entity.getChapterOneOrder());
    stmt.bindLong(34, entity.getLike() ? 1L: 0L);
 
    String firstPremiumChapter = entity.getFirstPremiumChapter();
    if (firstPremiumChapter != null) {
      stmt.bindString(35, firstPremiumChapter);
    }
 
    String contentRating = entity.getContentRating();
    if (contentRating != null) {
      stmt.bindString(36, contentRating);
    }
    stmt.bindLong(37, entity.getIsSelect() ? 1L: 0L);
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // The key is the id column at ordinal 0, read relative to offset so that it also works when
    // this table's columns sit behind other columns in a joined cursor.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public BrowsingHistoryBean readEntity(Cursor cursor, int offset) {
    // The arguments follow the bean constructor's parameter order, which matches the column
    // ordinals. INTEGER columns are read with getInt and no null check, since createTable declares
    // them NOT NULL. TEXT columns become null when the cell is NULL.
    BrowsingHistoryBean entity = new BrowsingHistoryBean( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
        cursor.getInt(offset + 3), // genre
        cursor.getInt(offset + 4), // language
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authorUlogo
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // authorPseudonym
        cursor.getInt(offset + 8), // mainCharacatorGender
        cursor.getInt(offset + 9), // status
        cursor.getInt(offset + 10), // hasPaywalledChapters
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coverImgUrl
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // synopsis
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tag
        cursor.getInt(offset + 14), // wordCounts
        cursor.getInt(offset + 15), // paywalledChapters
        cursor.getInt(offset + 16), // chapters
        cursor.getInt(offset + 17), // sort
        cursor.getInt(offset + 18), // iputaway
        cursor.getInt(offset + 19), // recommend
        cursor.getInt(offset + 20), // periodTotal
        cursor.getInt(offset + 21), // countBuy
        cursor.getInt(offset + 22), // countStudy
        cursor.getInt(offset + 23), // countLike
        cursor.getInt(offset + 24), // countRemark
        cursor.getInt(offset + 25), // countClick
        cursor.getInt(offset + 26), // gmtSort
        cursor.getInt(offset + 27), // gmtEnable
        cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // gmtCreateTime
        cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // gmtUpdateTime
        cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // chapterOne
        cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // chapterOneTitle
        cursor.getInt(offset + 32), // chapterOneOrder
        cursor.getShort(offset + 33) != 0, // like
        cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // firstPremiumChapter
        cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // contentRating
        cursor.getShort(offset + 36) != 0 // isSelect
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, BrowsingHistoryBean entity, int offset) {
    // Overwrites every field of an existing instance instead of building a new one, for example to
    // refresh a cached bean. It uses the same offsets as the constructor-based readEntity.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setGenre(cursor.getInt(offset + 3));
    entity.setLanguage(cursor.getInt(offset + 4));
    entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setAuthorUlogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setAuthorPseudonym(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setMainCharacatorGender(cursor.getInt(offset + 8));
    entity.setStatus(cursor.getInt(offset + 9));
    entity.setHasPaywalledChapters(cursor.getInt(offset + 10));
    entity.setCoverImgUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setSynopsis(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setWordCounts(cursor.getInt(offset + 14));
    entity.setPaywalledChapters(cursor.getInt(offset + 15));
    entity.setChapters(cursor.getInt(offset + 16));
    entity.setSort(cursor.getInt(offset + 17));
    entity.setIputaway(cursor.getInt(offset + 18));
    entity.setRecommend(cursor.getInt(offset + 19));
    entity.setPeriodTotal(cursor.getInt(offset + 20));
    entity.setCountBuy(cursor.getInt(offset + 21));
    entity.setCountStudy(cursor.getInt(offset + 22));
    entity.setCountLike(cursor.getInt(offset + 23));
    entity.setCountRemark(cursor.getInt(offset + 24));
    entity.setCountClick(cursor.getInt(offset + 25));
    entity.setGmtSort(cursor.getInt(offset + 26));
    entity.setGmtEnable(cursor.getInt(offset + 27));
    entity.setGmtCreateTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    entity.setGmtUpdateTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
    entity.setChapterOne(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    entity.setChapterOneTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    entity.setChapterOneOrder(cursor.getInt(offset + 32));
    // Any nonzero stored value reads as true and 0 reads as false, so a row written with 1L comes
    // back as true.
    entity.setLike(cursor.getShort(offset + 33) != 0);
    entity.setFirstPremiumChapter(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    entity.setContentRating(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    entity.setIsSelect(cursor.getShort(offset + 36) != 0);
  }
    
  /** @inheritdoc */
  @Override
  protected final String updateKeyAfterInsert(BrowsingHistoryBean entity, long rowId) {
    // The rowId SQLite assigned is not used, because the key is the caller-supplied String id. The
    // entity's id is returned unchanged.
    return entity.getId();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(BrowsingHistoryBean entity) {
    // A null entity yields a null key instead of an exception.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(BrowsingHistoryBean entity) {
    // Unlike getKey, this reads the id straight from the entity, so callers must pass a non-null
    // bean. A bean whose id is still null counts as having no key.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true lets the base class run update calls against this table.
    return true;
  }
  
}
