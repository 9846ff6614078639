// Stand-in for com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener (the
// CarouselLayoutManager library), which the Maven registry does not serve.
package com.mig35.carousellayoutmanager;

import android.view.View;

/**
 * Shrinks carousel items by a quarter of their size per item of distance from the centre and moves
 * them inwards by the width they lose, so that neighbouring items still touch.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = Math.max(0f, 1f - 0.25f * Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(-itemPositionToCenterDiff * child.getWidth() * (1f - scale) / 2f);
    }
}
