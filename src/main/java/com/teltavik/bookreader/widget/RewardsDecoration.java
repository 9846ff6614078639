/*
 * Adds a 17 dp gap below each RecyclerView item, the last one included, and leaves the other sides
 * at zero.
 */
package com.teltavik.bookreader.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.bookreader.ktx.SizeExtKt;

public class RewardsDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private final int dividerHeight;

    public RewardsDecoration(Context context) {
        mContext = context;
        // SizeExtKt.getDp(17) is computed once here and returned for every item.
        dividerHeight = SizeExtKt.getDp(17);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }
}
