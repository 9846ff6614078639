/*
 * Singleton over a greenDAO session that stores saved books, chapter lists, reading positions,
 * browsing history and search history, and writes chapter text to files through BookManager. The
 * methods named WithAsync, and saveCollBooks, queue their writes on an async session and return
 * before those writes run. Most reads catch every exception and return null or an empty list.
 * saveBrowsingHistory keeps the history at 15 rows, and it depends on getBrowsingHistory returning
 * rows newest first.
 */
package com.teltavik.bookreader.read.local;

import android.text.TextUtils;
import android.util.Log;

import com.teltavik.bookreader.bean.BookChapterBean;
import com.teltavik.bookreader.bean.BookRecordBean;
import com.teltavik.bookreader.bean.BrowsingHistoryBean;
import com.teltavik.bookreader.bean.CollectBookDataBean;
import com.teltavik.bookreader.bean.SearchHistoryBean;
import com.teltavik.bookreader.read.local.gen.BookChapterBeanDao;
import com.teltavik.bookreader.read.local.gen.BookRecordBeanDao;
import com.teltavik.bookreader.read.local.gen.BrowsingHistoryBeanDao;
import com.teltavik.bookreader.read.local.gen.CollectBookDataBeanDao;
import com.teltavik.bookreader.read.local.gen.DaoSession;
import com.teltavik.bookreader.read.local.gen.SearchHistoryBeanDao;
import com.teltavik.bookreader.util.BookManager;
import com.teltavik.bookreader.util.Config;
import com.teltavik.bookreader.util.FileUtils;
import com.teltavik.bookreader.util.IOUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookRepository {

    private static final String TAG = "CollBookManager";

    /**
     * volatile makes a fully built instance visible to threads that read it in the unsynchronized
     * first check of getInstance.
     */
    private static volatile BookRepository sInstance = null;

    private final DaoSession mSession;

    private final CollectBookDataBeanDao mCollBookDao;

    private BookRepository() {
        super();
        mSession = DaoDbHelper.getInstance().getSession();
        mCollBookDao = mSession.getCollectBookDataBeanDao();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The first call
     * needs DaoDbHelper to be ready, because the constructor pulls its session from there.
     */
    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存收藏书籍和章节列表
     */
    public void saveCollBookWithAsync(CollectBookDataBean collBook) {
        // Chapters and then the book are written in one transaction. Because it runs
        // asynchronously, a failure is not reported to the caller.
        mSession.startAsyncSession().runInTx(() -> {
            if (collBook.getBookChapterList() != null) {
                mSession.getBookChapterBeanDao().insertOrReplaceInTx(collBook.getBookChapterList());
            }
            mCollBookDao.insertOrReplace(collBook);
        });
    }

    /**
     * 保存收藏书籍和章节列表
     */
    public void saveCollBooksWithAsync(List<CollectBookDataBean> collBookList) {
        // A null collBookList throws inside the queued transaction, not on the calling thread.
        mSession.startAsyncSession().runInTx(() -> {
            for (CollectBookDataBean bean : collBookList) {
                if (bean.getBookChapterList() != null) {
                    mSession.getBookChapterBeanDao().insertOrReplaceInTx(bean.getBookChapterList());
                }
            }
            mCollBookDao.insertOrReplaceInTx(collBookList);
        });
    }

    /**
     * 存储小说
     */
    public void saveCollBook(CollectBookDataBean collBooksBean) {
        try {
            // The row stored afterwards is always collBooksBean, replacing any row with the same
            // key; any exception is logged and swallowed.
            CollectBookDataBean bean = getCollBook(collBooksBean.getId());
            if (bean != null) {
                bean.setLastRead(collBooksBean.getLastRead());
                bean.setLastChapter(collBooksBean.getLastChapter());
            }
            mCollBookDao.insertOrReplace(collBooksBean);
        } catch (Exception e) {
            Log.e("saveCollBook", "error", e);
        }
    }

    public void saveCollBooks(List<CollectBookDataBean> booksBeanList) {
        try {
            // The try catches only errors raised while queuing; the insert itself runs later, off
            // the calling thread.
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getCollectBookDataBeanDao().insertOrReplaceInTx(booksBeanList);
            });
        } catch (Exception e) {
            Log.e("saveCollBooks", "error", e);
        }
    }

    /**
     * 保存数据集合
     */
    public void saveBookChaptersWithAsync(final List<BookChapterBean> collBookBeans) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getBookChapterBeanDao().insertOrReplaceInTx(collBookBeans);
                Log.d(TAG, "saveBookChaptersWithAsync: 进行存储");
            });
        } catch (Exception e) {
            //不抛出异常
        }
    }

    public void updateChapter(String bookId, List<BookChapterBean> beanList) {
        // A null or empty bookId or list leaves the stored chapters untouched; otherwise every
        // chapter row with this Bid is deleted, then the new list is inserted.
        if (!TextUtils.isEmpty(bookId) && beanList != null && beanList.size() != 0) {
            // Deletes rows without detaching entities that are already loaded in the session's
            // cache.
            mSession.getBookChapterBeanDao().queryBuilder()
                    .where(BookChapterBeanDao.Properties.Bid.eq(bookId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            mSession.getBookChapterBeanDao().insertOrReplaceInTx(beanList);
        }
    }

    public void saveBookChapter(BookChapterBean collBookBeans) {
        try {
            mSession.getBookChapterBeanDao().insertOrReplace(collBookBeans);
        } catch (Exception e) {
            //不抛出异常
        }
    }

    //章节
    public void saveChapterInfo(String bookId, String chapterName, String content) {
        // Empty content returns early, so no chapter file is created.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Order matters. The full "<p><b><br/></b></p>" pattern must be replaced before "<p>" is
        // stripped, or it would only partly match. "&amp;" is decoded after the other entities, so
        // "&amp;lt;" ends up as "&lt;" and not "<".
        String chapterContent = content
                .replaceAll("<p><b><br/></b></p>", "\n")
                .replaceAll("<p></p>", "\n")
                .replaceAll("<p>", "")
                .replaceAll("</p>", "\n")
                .replaceAll("<br>", "\n")
                .replaceAll("<br/>", "\n")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"")
                .replaceAll("“", "\"")
                .replaceAll("”", "\"")
                .replaceAll("‘", "'")
                .replaceAll("’", "'")
                .replaceAll("。", ".");
        // FileWriter overwrites any earlier file for this chapter. A write error is only printed,
        // and the writer is closed in finally on both paths.
        File chapterFile = BookManager.getBookFile(bookId, chapterName);
        BufferedWriter bfw = null;
        try {
            bfw = new BufferedWriter(new FileWriter(chapterFile));
            bfw.write(chapterContent);
            bfw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(bfw);
        }
    }

    public boolean isChapterSaved(String bookId, String chapterName) {
        return BookManager.isChapterCached(bookId, chapterName);
    }

    public void saveBookRecord(BookRecordBean bookRecordBean) {
        try {
            mSession.getBookRecordBeanDao().insertOrReplace(bookRecordBean);
        } catch (Exception e) {
            //不抛出异常
        }
    }

    public void saveBrowsingHistory(BrowsingHistoryBean bookRecordBean) {
        if (bookRecordBean == null)
            return;
        try {
            List<BrowsingHistoryBean> list = getBrowsingHistory();
            // Trimming relies on getBrowsingHistory ordering rows newest first, so removing from
            // the end drops the oldest rows.
            if (list != null) {// 历史记录最多只能显示15本
                if (list.size() >= 15) {
                    // The default target is 14, which leaves room for the new row. Example: with
                    // 17 rows and a new book, the 3 oldest are deleted, and the insert brings the
                    // total to 15.
                    int i = 14;
                    for (BrowsingHistoryBean item : list) {
                        if (item.getBookId() != null
                                && item.getBookId().equals(bookRecordBean.getBookId())) {// 存在
                            // 会先删除原来的，然后重新添加
                            i = 15;
                            break;
                        }
                    }
                    while (list.size() > i) {
                        BrowsingHistoryBean lastInfo = list.remove(list.size() - 1);
                        deleteBrowsingHistory(lastInfo);
                    }
                }
            }
        } catch (Throwable t) {
        }
        // This runs even if trimming failed, because that failure is swallowed by the empty catch
        // above.
        try {
            mSession.getBrowsingHistoryBeanDao().insertOrReplace(bookRecordBean);
        } catch (Throwable t) {
        }
    }


    public void saveSearchHistory(SearchHistoryBean searchHistoryBean) {
        try {
            mSession.getSearchHistoryBeanDao().insertOrReplace(searchHistoryBean);
        } catch (Exception e) {
            //不抛出异常
        }
    }

    public void deleteSearchHistory() {
        mSession.getSearchHistoryBeanDao().deleteAll();
    }

    /**
     * Returns the first match, or null when there is no match or the query throws.
     */
    public CollectBookDataBean getCollBook(String id) {
        try {
            List<CollectBookDataBean> collectBookDataBeans = mCollBookDao.queryBuilder()
                    .where(CollectBookDataBeanDao.Properties.Id.eq(id)).list();
            if (collectBookDataBeans != null && collectBookDataBeans.size() > 0) {
                return collectBookDataBeans.get(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public SearchHistoryBean getSearchHistory(String name) {
        try {
            List<SearchHistoryBean> searchHistoryBeanList = mSession.getSearchHistoryBeanDao().queryBuilder()
                    .where(SearchHistoryBeanDao.Properties.Name.eq(name)).list();
            if (searchHistoryBeanList != null && searchHistoryBeanList.size() > 0) {
                return searchHistoryBeanList.get(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Most recently read first; on error the caller gets an empty list, never null.
     */
    public List<CollectBookDataBean> getCollBooks() {
        try {
            List<CollectBookDataBean> list = mCollBookDao.queryBuilder()
                    .orderDesc(CollectBookDataBeanDao.Properties.LastRead)
                    .list();
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Runs synchronously on the calling thread; returns an empty list on error.
     */
    public List<BookChapterBean> getBookChaptersInRx(String bookId) {
        try {
            return mSession.getBookChapterBeanDao().queryBuilder()
                    .where(BookChapterBeanDao.Properties.Bid.eq(bookId)).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keeps every record but sets its chapter and page position to 0, one update per row. An error
     * stops the loop silently, and rows already updated stay reset.
     */
    public void clearReadRecord() {
        try {
            List<BookRecordBean> bookRecordList = mSession.getBookRecordBeanDao().loadAll();
            if (bookRecordList != null && bookRecordList.size() > 0) {
                for (int index = 0; index < bookRecordList.size(); index++) {
                    BookRecordBean bookRecordBean = bookRecordList.get(index);
                    bookRecordBean.setChapter(0);
                    bookRecordBean.setPagePos(0);
                    mSession.getBookRecordBeanDao().update(bookRecordBean);
                }
            }
        } catch (Throwable t) {
        }
    }

    public BookRecordBean getBookRecord(String bookId) {
        try {
            // unique() returns null when nothing matches and throws when several rows match; both
            // failure cases return null here.
            return mSession.getBookRecordBeanDao().queryBuilder()
                    .where(BookRecordBeanDao.Properties.Id.eq(bookId))
                    .unique();
        } catch (Exception e) {
            return null;
        }
    }

    public BrowsingHistoryBean getBrowsingHistory(String bookId) {
        try {
            return mSession.getBrowsingHistoryBeanDao().queryBuilder()
                    .where(BrowsingHistoryBeanDao.Properties.Id.eq(bookId))
                    .unique();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Newest 15 entries by creation time, the same count that saveBrowsingHistory keeps stored.
     */
    public List<BrowsingHistoryBean> getBrowsingHistory15() {
        try {
            return mSession.getBrowsingHistoryBeanDao().queryBuilder()
                    .orderDesc(BrowsingHistoryBeanDao.Properties.GmtCreateTime)
                    .limit(15)
                    .list();
        } catch (Throwable e) {
            return Collections.emptyList();
        }

    }

    /**
     * Unlimited and newest first; saveBrowsingHistory's trimming depends on this order.
     */
    public List<BrowsingHistoryBean> getBrowsingHistory() {
        try {
            return mSession.getBrowsingHistoryBeanDao().queryBuilder()
                    .orderDesc(BrowsingHistoryBeanDao.Properties.GmtCreateTime)
                    .list();
        } catch (Throwable e) {
            return Collections.emptyList();
        }

    }


    /**
     * Most recent search first; an empty list on error.
     */
    public List<SearchHistoryBean> getAllSearchHistory() {
        try {
            return mSession.getSearchHistoryBeanDao().queryBuilder()
                    .orderDesc(SearchHistoryBeanDao.Properties.SearchTime)
                    .list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void deleteCollBook(CollectBookDataBean collBookBean) {
        if (collBookBean != null) {
            mCollBookDao.delete(collBookBean);
        }
    }

    /**
     * A null or empty id is ignored; otherwise deletes by primary key.
     */
    public void deleteCollBook(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            mCollBookDao.deleteByKey(bookId);
        }
    }

    public void deleteCollBooks() {
        mCollBookDao.deleteAll();
    }

    /**
     * Removes only the cached files under BOOK_CACHE_PATH plus bookId; database rows for the book
     * stay.
     */
    public void deleteBook(String bookId) {
        FileUtils.deleteFile(Config.Companion.getBOOK_CACHE_PATH() + bookId);
    }


    public void deleteBrowsingHistoryAll() {
        mSession.getBrowsingHistoryBeanDao().deleteAll();
    }

    public void deleteBrowsingHistory(BrowsingHistoryBean bean) {
        mSession.getBrowsingHistoryBeanDao().delete(bean);
    }

    /**
     * Deletes by the Id column with a query, so no loaded entity is needed; an empty id is
     * ignored.
     */
    public void deleteBrowsingHistory(String id) {
        if (!TextUtils.isEmpty(id)) {
            mSession.getBrowsingHistoryBeanDao().queryBuilder()
                    .where(BrowsingHistoryBeanDao.Properties.Id.eq(id))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteBookRecord(String bookId) {
        mSession.getBookRecordBeanDao().queryBuilder()
                .where(BookRecordBeanDao.Properties.Id.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Gives callers the same shared session that this repository writes through.
     */
    public DaoSession getSession() {
        return mSession;
    }
}
