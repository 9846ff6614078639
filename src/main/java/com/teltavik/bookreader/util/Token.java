/*
 * Keeps string keys naming the response model classes of network calls. Each value is built at
 * class initialization from the model's runtime package plus a class-name literal. The class is
 * deprecated, so each use gives a compiler warning.
 */
package com.teltavik.bookreader.util;

import com.teltavik.bookreader.net.data.model.ActiveIsSignModel;
import com.teltavik.bookreader.net.data.model.ActiveSignExistModel;
import com.teltavik.bookreader.net.data.model.ActiveSignModel;
import com.teltavik.bookreader.net.data.model.ActivesGetTotalBonusModel;
import com.teltavik.bookreader.net.data.model.BookContentModel;
import com.teltavik.bookreader.net.data.model.BookListModel;
import com.teltavik.bookreader.net.data.model.BookListRecommendsModel;
import com.teltavik.bookreader.net.data.model.ChangeUserModel;
import com.teltavik.bookreader.net.data.model.ChapterBatchUnlockModel;
import com.teltavik.bookreader.net.data.model.ChapterListModel;
import com.teltavik.bookreader.net.data.model.CollectBookModel;
import com.teltavik.bookreader.net.data.model.CollectListModel;
import com.teltavik.bookreader.net.data.model.DeleteCollectModel;
import com.teltavik.bookreader.net.data.model.DeleteHistoryModel;
import com.teltavik.bookreader.net.data.model.ForgotSendCodeModel;
import com.teltavik.bookreader.net.data.model.HistoryListModel;
import com.teltavik.bookreader.net.data.model.ReadBookModel;
import com.teltavik.bookreader.net.data.model.ReadTimeActiveModel;
import com.teltavik.bookreader.net.data.model.ReaderEndRecommendMode;
import com.teltavik.bookreader.net.data.model.RegisterModel;
import com.teltavik.bookreader.net.data.model.ResetPasdModel;
import com.teltavik.bookreader.net.data.model.SaveReadTimeActiveModel;
import com.teltavik.bookreader.net.data.model.SendCodeModel;
import com.teltavik.bookreader.net.data.model.SyncHistoryModel;
import com.teltavik.bookreader.net.data.model.UploadHeadModel;

/**
 * Each constant is a model's fully qualified class name, e.g. API_BOOK_LIST_DATA is
 * "com.teltavik.bookreader.net.data.model.BookListModel". Only the package comes from the class; the
 * simple name is a literal, so renaming a model needs the literal edited too.
 */
@Deprecated
public class Token {

    /**
     * A method call builds the value, so these fields are not compile-time constants: they cannot
     * be case labels in a switch, and they are not inlined into other classes.
     */
    public static final String API_BOOK_LIST_DATA = BookListModel.class.getPackage().getName() + ".BookListModel";

    public static final String API_COLLECT_BOOK_LIST_DATA = CollectListModel.class.getPackage().getName() + ".CollectListModel";

    public static final String API_DELETE_COLLECT_BOOK_DATA = DeleteCollectModel.class.getPackage().getName() + ".DeleteCollectModel";

    public static final String API_HISTORY_BOOK_LIST_DATA = HistoryListModel.class.getPackage().getName() + ".HistoryListModel";

    public static final String API_BOOK_TAG_LIST_DATA = BookListRecommendsModel.class.getPackage().getName() + ".BookListRecommendsModel";

    public static final String API_BOOK_CHAPTER_LIST_DATA = ChapterListModel.class.getPackage().getName() + ".ChapterListModel";

    public static final String API_COLLECT_BOOK_DATA = CollectBookModel.class.getPackage().getName() + ".CollectBookModel";

    public static final String API_BOOK_CONTENT_DATA = BookContentModel.class.getPackage().getName() + ".BookContentModel";

    public static final String API_SEND_CODE_DATA = SendCodeModel.class.getPackage().getName() + ".SendCodeModel";

    public static final String API_FORGOT_SEND_CODE_DATA = ForgotSendCodeModel.class.getPackage().getName() + ".ForgotSendCodeModel";

    public static final String API_REGISTER_DATA = RegisterModel.class.getPackage().getName() + ".RegisterModel";

    public static final String API_RESET_PASD_DATA = ResetPasdModel.class.getPackage().getName() + ".ResetPasdModel";

    public static final String API_DELETE_HISTORY_DATA = DeleteHistoryModel.class.getPackage().getName() + ".DeleteHistoryModel";

    public static final String API_UPLOAD_HEAD_DATA=UploadHeadModel.class.getPackage().getName()+".UploadHeadModel";

    public static final String API_CHANGE_USER=ChangeUserModel.class.getPackage().getName()+".ChangeUserModel";

    public static final String API_BATCH_UNLOCK=ChapterBatchUnlockModel.class.getPackage().getName()+".ChapterBatchUnlockModel";

    /**
     * The literal matches the class name ReaderEndRecommendMode, which ends in "Mode", not
     * "Model".
     */
    public static final String API_READER_END_RECOMMEND=ReaderEndRecommendMode.class.getPackage().getName()+".ReaderEndRecommendMode";

    public static final String API_ACTIVE_TOTAL_BONUS=ActivesGetTotalBonusModel.class.getPackage().getName()+".ActivesGetTotalBonusModel";

    public static final String API_ACTIVE_GET_READ_TIME_STATUS=ReadTimeActiveModel.class.getPackage().getName()+".ReadTimeActiveModel";

    public static final String API_ACTIVE_SAVE_READ_TIME_STATUS=SaveReadTimeActiveModel.class.getPackage().getName()+".SaveReadTimeActiveModel";

    public static final String API_SIGN_ACTIVE_CODE=ActiveSignExistModel.class.getPackage().getName()+".ActiveSignExistModel";

    public static final String API_IS_SIGN_CODE=ActiveIsSignModel.class.getPackage().getName()+".ActiveIsSignModel";

    public static final String API_SIGN_CODE=ActiveSignModel.class.getPackage().getName()+".ActiveSignModel";

    public static final String API_READ_BOOK_DATA=ReadBookModel.class.getPackage().getName()+".ReadBookModel";

    public static final String API_SYNC_HISTORY_DATA=SyncHistoryModel.class.getPackage().getName()+".SyncHistoryModel";
}
