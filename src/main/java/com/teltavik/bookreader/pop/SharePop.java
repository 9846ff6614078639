/*
 * Full-screen popup that lists seven share targets in a horizontal grid and passes the tapped
 * entry to a caller-supplied callback. The constructor inflates the layout, fills the adapter from
 * getList and wires item clicks to mOnCallBack. setOnCallBack must be called before the user can
 * tap an item.
 */
package com.teltavik.bookreader.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.adapter.ShareListAdapter;
import com.teltavik.bookreader.bean.ShareBean;
import com.teltavik.bookreader.widget.WrapGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SharePop extends PopupWindow {
    private final Context mContext;

    public SharePop(Context ctx) {
        super(ctx);
        mContext = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.share_pop_layout, null);

        RecyclerView recyclerView = rootView.findViewById(R.id.share_recyclerview);
        // With horizontal orientation the span count of 4 gives four rows, and the grid scrolls
        // sideways.
        recyclerView.setLayoutManager(new WrapGridLayoutManager(ctx, 4, RecyclerView.HORIZONTAL, false));
        ShareListAdapter adapterListAdapter = new ShareListAdapter(mContext, getList());
        recyclerView.setAdapter(adapterListAdapter);

        // mOnCallBack is read when the click happens, not here, so a callback set after
        // construction is still used; if none was set, a tap throws a NullPointerException.
        adapterListAdapter.setOnItemClickListener((position, bean) -> mOnCallBack.onCallBack(bean));
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen, and the translucent black background set below dims
        // everything behind the grid.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //可聚焦
        setFocusable(true);
        //外部可点击
        setOutsideTouchable(true);
        // Lets the popup extend past the screen bounds instead of being clipped to them.
        setClippingEnabled(false);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    private OnCallBack mOnCallBack;

    public void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }


    /**
     * Each entry has an icon, a localized label and an id from 1 to 7, which the callback receiver
     * can switch on.
     */
    private List<ShareBean> getList() {
        List<ShareBean> shareBeanList = new ArrayList<>();
        shareBeanList.add(new ShareBean(R.mipmap.facebook, mContext.getResources().getString(R.string.book_detail_tip4), 1));
        shareBeanList.add(new ShareBean(R.mipmap.twitter, mContext.getResources().getString(R.string.book_detail_tip5), 2));
        shareBeanList.add(new ShareBean(R.mipmap.instagram, mContext.getResources().getString(R.string.book_detail_tip6), 3));
        shareBeanList.add(new ShareBean(R.mipmap.copy_link, mContext.getResources().getString(R.string.book_detail_tip7), 4));
        shareBeanList.add(new ShareBean(R.mipmap.pinterest, mContext.getResources().getString(R.string.book_detail_tip8), 5));
        shareBeanList.add(new ShareBean(R.mipmap.whats, mContext.getResources().getString(R.string.book_detail_tip9), 6));
        shareBeanList.add(new ShareBean(R.mipmap.reddit, mContext.getResources().getString(R.string.book_detail_tip10), 7));
        return shareBeanList;
    }

    public interface OnCallBack {

        void onCallBack(ShareBean shareBean);
    }

}
