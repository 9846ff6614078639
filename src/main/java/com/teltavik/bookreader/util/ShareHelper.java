/*
 * Builds a share sheet with a Facebook channel and a copy-link channel, and routes the user's
 * choice. The constructor registers a logging callback on a Facebook share dialog. The host
 * activity must forward its onActivityResult so the callback fires. show opens the sheet, the
 * click lambda dismisses it, and dismiss closes it from outside.
 */
package com.teltavik.bookreader.util;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.hjq.toast.ToastUtils;
import com.teltavik.bookreader.R;
import com.teltavik.bookreader.adapter.ShareAdapter;
import com.teltavik.bookreader.bean.ShareBean;
import com.teltavik.bookreader.dialog.ShareDialog;

import java.util.ArrayList;

public class ShareHelper {

    private final static String TAG = "FacebookShareHelper";

    private final AppCompatActivity mContext;
    private final CallbackManager mCallbackManager;
    private final com.facebook.share.widget.ShareDialog mFacebookShareDialog;
    private final ShareAdapter mShareAdapter;
    private ShareDialog mShareDialog;

    public ShareHelper(AppCompatActivity context) {
        mContext = context;
        //创建回调管理器
        mCallbackManager = CallbackManager.Factory.create();
        //创建Facebook分享弹框
        mFacebookShareDialog = new com.facebook.share.widget.ShareDialog(context);
        //注册Facebook分享回调监听器
        mFacebookShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "Facebook share onSuccess: ");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook share onCancel ");

            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "Facebook share onError ");
            }
        });
        // The adapter and its two channel entries are built once and reused by every later call to
        // show.
        mShareAdapter = new ShareAdapter(context, generalShareDataBean());
    }

    /**
     * 回调FaceBook
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host activity's onActivityResult; otherwise the success, cancel
        // and error callbacks above never run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生成分享渠道数据源
     */
    private ArrayList<ShareBean> generalShareDataBean() {
        ArrayList<ShareBean> mChannelList = new ArrayList<>();
        // The third argument is the type the click handler switches on: 0 opens Facebook, 1
        // copies the link.
        mChannelList.add(new ShareBean(R.mipmap.ic_share_facebook, "Facebook", 0));
        mChannelList.add(new ShareBean(R.mipmap.ic_share_copylink, "Copy link", 1));
        return mChannelList;
    }

    /**
     * 显示分享弹框
     *
     * @param shareUrl   分享链接
     * @param shareTitle 分享，标题
     */
    public void show(final String shareUrl, final String shareTitle, boolean isEnglish) {
        // The lambda reads mShareDialog when a channel is clicked, after show has returned and
        // assigned it. Each call to show replaces the stored reference.
        mShareDialog = ShareDialog.Companion.show(mContext.getSupportFragmentManager(), mShareAdapter, (position, shareDataBean) -> {
            //这里是分享弹框渠道点击回调
            switch (shareDataBean.getType()) {
                case 0:     //点击Facebook渠道
                    ShareLinkContent content = new ShareUtil(mContext.getApplicationContext())
                            .faceBookShareContent(shareUrl, shareTitle);
                    // When the Facebook dialog cannot show this content, the share sheet stays
                    // open and the click has no effect.
                    if (mFacebookShareDialog.canShow(content)) {
                        mShareDialog.dismiss();
                        mFacebookShareDialog.show(content);
                    }
                    break;
                case 1:     //点击拷贝链接渠道
                    mShareDialog.dismiss();
                    // Only the URL is copied; shareTitle is used only for the Facebook content.
                    ClipboardUtils.Companion.copy(mContext, shareUrl);
                    ToastUtils.show(R.string.txt_copied);
                    break;

            }
            // The callback has to return a value, so it returns null.
            return null;
        }, isEnglish);
    }

    public void dismiss() {
        // Does nothing when show has never been called.
        if (null != mShareDialog)
            mShareDialog.dismiss();
    }
}
