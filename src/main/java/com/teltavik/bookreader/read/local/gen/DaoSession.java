/*
 * Builds one database session that holds a DAO for each of nine entity tables and hands them out
 * through getters. The constructor takes each DAO's configuration from a shared map and gives it
 * its own identity scope of the requested type. It then builds each DAO on that config with a
 * back-reference to this session and registers it under its entity class. The DAOs and the session
 * share those config objects, so clear() empties the same entity caches the DAOs consult when they
 * load rows.
 */
package com.teltavik.bookreader.read.local.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.teltavik.bookreader.bean.BookChapterBean;
import com.teltavik.bookreader.bean.BookRecordBean;
import com.teltavik.bookreader.bean.BrowsingHistoryBean;
import com.teltavik.bookreader.bean.CollectBookDataBean;
import com.teltavik.bookreader.bean.SearchHistoryBean;
import com.teltavik.bookreader.bean.db.EventLogDB;
import com.teltavik.bookreader.bean.db.PurchaseOptLogDB;
import com.teltavik.bookreader.bean.db.PurchaseRecordDB;
import com.teltavik.bookreader.bean.db.RequestFailLogDB;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

  /**
   * One config per DAO, owned by this session; each holds the table metadata and the identity
   * scope (entity cache) that clear() empties.
   */
  private final DaoConfig bookChapterBeanDaoConfig;
  private final DaoConfig bookRecordBeanDaoConfig;
  private final DaoConfig browsingHistoryBeanDaoConfig;
  private final DaoConfig collectBookDataBeanDaoConfig;
  private final DaoConfig searchHistoryBeanDaoConfig;
  private final DaoConfig eventLogDBDaoConfig;
  private final DaoConfig purchaseOptLogDBDaoConfig;
  private final DaoConfig purchaseRecordDBDaoConfig;
  private final DaoConfig requestFailLogDBDaoConfig;

  /**
   * Each DAO is built once in the constructor, and every caller of its getter gets that same
   * instance for the life of this session.
   */
  private final BookChapterBeanDao bookChapterBeanDao;
  private final BookRecordBeanDao bookRecordBeanDao;
  private final BrowsingHistoryBeanDao browsingHistoryBeanDao;
  private final CollectBookDataBeanDao collectBookDataBeanDao;
  private final SearchHistoryBeanDao searchHistoryBeanDao;
  private final EventLogDBDao eventLogDBDao;
  private final PurchaseOptLogDBDao purchaseOptLogDBDao;
  private final PurchaseRecordDBDao purchaseRecordDBDao;
  private final RequestFailLogDBDao requestFailLogDBDao;

  /**
   * Every one of the nine DAO classes must be a key in daoConfigMap; a missing entry makes get
   * return null and the clone call throws NullPointerException. type selects the kind of identity
   * scope, which decides whether repeated loads of the same row return the same object.
   */
  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
      daoConfigMap) {
    super(db);

    // Cloning gives this session a copy of the shared config, so the identity scope set up here
    // belongs to this session and another session built from the same map gets its own cache.
    bookChapterBeanDaoConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
    bookChapterBeanDaoConfig.initIdentityScope(type);

    bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
    bookRecordBeanDaoConfig.initIdentityScope(type);

    browsingHistoryBeanDaoConfig = daoConfigMap.get(BrowsingHistoryBeanDao.class).clone();
    browsingHistoryBeanDaoConfig.initIdentityScope(type);

    collectBookDataBeanDaoConfig = daoConfigMap.get(CollectBookDataBeanDao.class).clone();
    collectBookDataBeanDaoConfig.initIdentityScope(type);

    searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
    searchHistoryBeanDaoConfig.initIdentityScope(type);

    eventLogDBDaoConfig = daoConfigMap.get(EventLogDBDao.class).clone();
    eventLogDBDaoConfig.initIdentityScope(type);

    purchaseOptLogDBDaoConfig = daoConfigMap.get(PurchaseOptLogDBDao.class).clone();
    purchaseOptLogDBDaoConfig.initIdentityScope(type);

    purchaseRecordDBDaoConfig = daoConfigMap.get(PurchaseRecordDBDao.class).clone();
    purchaseRecordDBDaoConfig.initIdentityScope(type);

    requestFailLogDBDaoConfig = daoConfigMap.get(RequestFailLogDBDao.class).clone();
    requestFailLogDBDaoConfig.initIdentityScope(type);

    // DAOs are created only after all scopes are initialised, because AbstractDao takes the
    // identity scope from its config when it is constructed.
    bookChapterBeanDao = new BookChapterBeanDao(bookChapterBeanDaoConfig, this);
    bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
    browsingHistoryBeanDao = new BrowsingHistoryBeanDao(browsingHistoryBeanDaoConfig, this);
    collectBookDataBeanDao = new CollectBookDataBeanDao(collectBookDataBeanDaoConfig, this);
    searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
    eventLogDBDao = new EventLogDBDao(eventLogDBDaoConfig, this);
    purchaseOptLogDBDao = new PurchaseOptLogDBDao(purchaseOptLogDBDaoConfig, this);
    purchaseRecordDBDao = new PurchaseRecordDBDao(purchaseRecordDBDaoConfig, this);
    requestFailLogDBDao = new RequestFailLogDBDao(requestFailLogDBDaoConfig, this);

    // Registration maps each entity class to its DAO, so the session's entity-level calls such as
    // insert, update, delete and load can find the right DAO from an object's class.
    registerDao(BookChapterBean.class, bookChapterBeanDao);
    registerDao(BookRecordBean.class, bookRecordBeanDao);
    registerDao(BrowsingHistoryBean.class, browsingHistoryBeanDao);
    registerDao(CollectBookDataBean.class, collectBookDataBeanDao);
    registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    registerDao(EventLogDB.class, eventLogDBDao);
    registerDao(PurchaseOptLogDB.class, purchaseOptLogDBDao);
    registerDao(PurchaseRecordDB.class, purchaseRecordDBDao);
    registerDao(RequestFailLogDB.class, requestFailLogDBDao);
  }
  
  /**
   * Empties all nine entity caches, so later loads build objects from the database again instead
   * of returning cached ones; the stored rows are not touched.
   */
  public void clear() {
    bookChapterBeanDaoConfig.clearIdentityScope();
    bookRecordBeanDaoConfig.clearIdentityScope();
    browsingHistoryBeanDaoConfig.clearIdentityScope();
    collectBookDataBeanDaoConfig.clearIdentityScope();
    searchHistoryBeanDaoConfig.clearIdentityScope();
    eventLogDBDaoConfig.clearIdentityScope();
    purchaseOptLogDBDaoConfig.clearIdentityScope();
    purchaseRecordDBDaoConfig.clearIdentityScope();
    requestFailLogDBDaoConfig.clearIdentityScope();
  }

  /**
   * Each getter returns the single DAO built in the constructor, bound to this session's database
   * and caches.
   */
  public BookChapterBeanDao getBookChapterBeanDao() {
    return bookChapterBeanDao;
  }

  public BookRecordBeanDao getBookRecordBeanDao() {
    return bookRecordBeanDao;
  }

  public BrowsingHistoryBeanDao getBrowsingHistoryBeanDao() {
    return browsingHistoryBeanDao;
  }

  public CollectBookDataBeanDao getCollectBookDataBeanDao() {
    return collectBookDataBeanDao;
  }

  public SearchHistoryBeanDao getSearchHistoryBeanDao() {
    return searchHistoryBeanDao;
  }

  public EventLogDBDao getEventLogDBDao() {
    return eventLogDBDao;
  }

  public PurchaseOptLogDBDao getPurchaseOptLogDBDao() {
    return purchaseOptLogDBDao;
  }

  public PurchaseRecordDBDao getPurchaseRecordDBDao() {
    return purchaseRecordDBDao;
  }

  public RequestFailLogDBDao getRequestFailLogDBDao() {
    return requestFailLogDBDao;
  }

}
