// Stand-in for com.mig35.carousellayoutmanager.CenterScrollListener (the CarouselLayoutManager
// library), which the Maven registry does not serve.
package com.mig35.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When a carousel stops scrolling, smoothly scrolls the item nearest to the centre into the middle.
 * Subclasses may override onScrolled; they must call super in onScrollStateChanged.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof CarouselLayoutManager) {
            int offset = ((CarouselLayoutManager) recyclerView.getLayoutManager()).getOffsetToCenterItem();
            if (offset != 0) {
                recyclerView.smoothScrollBy(offset, 0);
            }
        }
    }
}
