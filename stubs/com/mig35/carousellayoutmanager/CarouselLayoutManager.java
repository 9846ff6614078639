// Stand-in for com.mig35.carousellayoutmanager.CarouselLayoutManager (the CarouselLayoutManager
// library), which the Maven registry does not serve. Only the members this project calls.
package com.mig35.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in one horizontal row, one item width apart, with the item at the scroll
 * position in the middle of the list and up to maxVisibleItems neighbours on each side. Items nearer
 * the centre are drawn on top. All items are taken to have the size of the first one.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    /** Changes each child after it is laid out, e.g. to scale it by its distance from the centre. */
    public interface PostLayoutListener {
        /**
         * @param itemPositionToCenterDiff signed distance of the child from the centre, in items:
         *                                 0 is centred, -1 is one item to the left
         */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private int maxVisibleItems = 2;
    private PostLayoutListener postLayoutListener;
    /** Scroll position in pixels: item i is centred when this is i * itemWidth. */
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int itemWidth;
    private int itemHeight;

    public CarouselLayoutManager(int orientation) {
        if (orientation != HORIZONTAL) {
            throw new IllegalArgumentException("Only HORIZONTAL carousels are supported");
        }
        this.orientation = orientation;
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** Adapter position of the item nearest to the centre. */
    public int getCenterItemPosition() {
        if (itemWidth == 0) {
            return pendingPosition != RecyclerView.NO_POSITION ? pendingPosition : 0;
        }
        int position = Math.round(scrollOffset / (float) itemWidth);
        return Math.max(0, Math.min(getItemCount() - 1, position));
    }

    /** Pixels to scroll so that the centre item sits exactly in the middle. */
    int getOffsetToCenterItem() {
        return getCenterItemPosition() * itemWidth - scrollOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (itemWidth == 0 || state.didStructureChange()) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemWidth;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = Math.max(0, Math.min(maxScrollOffset(state.getItemCount()), scrollOffset));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || itemWidth == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(maxScrollOffset(state.getItemCount()), scrollOffset + dx));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // Scrolls the target into the middle rather than just into view.
                return scrollOffset - getPosition(view) * itemWidth;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        return new PointF(Math.signum(targetPosition * itemWidth - scrollOffset), 0);
    }

    private int maxScrollOffset(int itemCount) {
        return Math.max(0, (itemCount - 1) * itemWidth);
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        float center = scrollOffset / (float) itemWidth;
        int first = Math.max(0, (int) Math.floor(center) - maxVisibleItems);
        int last = Math.min(itemCount - 1, (int) Math.ceil(center) + maxVisibleItems);
        List<Integer> positions = new ArrayList<>();
        for (int position = first; position <= last; position++) {
            positions.add(position);
        }
        // Farthest first, so the centre item is added last and drawn on top.
        positions.sort((a, b) -> Float.compare(Math.abs(b - center), Math.abs(a - center)));

        int parentCenterX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        for (int position : positions) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float diff = position - center;
            int left = parentCenterX + Math.round(diff * itemWidth) - itemWidth / 2;
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff, orientation);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
