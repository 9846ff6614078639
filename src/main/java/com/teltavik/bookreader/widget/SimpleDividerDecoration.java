/*
 * Reserves a strip under each qualifying row in getItemOffsets and paints a line into that strip
 * in onDraw; both ask hasDivider, so the reserved space and the drawn line always match. The paint
 * colour is fixed at construction from a colour resource, and subclasses pick it through the
 * protected constructor. Padding is read on each draw, so a setDividerPadding call shows on the
 * next redraw.
 */
package com.teltavik.bookreader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.ktx.SizeExtKt;

/**
 * A 1 px line under each item, inset by dividerPadding dp on both sides. The last item gets none
 * unless setLastItemShowDivider(true).
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight = 1;
    private int dividerPadding = 0;
    private boolean lastItemShowDivider = false;

    public SimpleDividerDecoration(Context context) {
        this(context, R.color.d_E4E4E4_n_444444);
    }

    protected SimpleDividerDecoration(Context context, @ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
    }

    public void setLastItemShowDivider(boolean lastItemShowDivider) {
        this.lastItemShowDivider = lastItemShowDivider;
    }

    /**
     * Children without an adapter position, such as views being removed, get no divider. With 5
     * items the last has position 4, and 4 < 4 fails, so it is skipped unless lastItemShowDivider
     * is set; with no adapter the count is 0 and only that flag can give a divider.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return lastItemShowDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // dividerPadding is kept in dp and converted to pixels here on each pass.
        int padding = SizeExtKt.getDp(dividerPadding);
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under its row while the row is moved by an
            // animation.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
