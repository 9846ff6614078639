// Stand-in for com.lxj.xpopup.core.BubbleAttachPopupView (the XPopup library), which the Maven
// registry does not serve. Only the members this project calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A popup drawn as a speech bubble: a rounded rectangle in the bubble colour with an arrow that
 * points at the anchor. The arrow sits on the top edge when the popup is below the anchor and on
 * the bottom edge when it is above. Room for the arrow is kept as top and bottom padding.
 */
public class BubbleAttachPopupView extends BasePopupView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    private final int[] anchorLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private final float cornerRadius;
    private int bubbleColor = Color.WHITE;
    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;
    private CornerPathEffect arrowCorner;

    public BubbleAttachPopupView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        arrowWidth = Math.round(12 * density);
        arrowHeight = Math.round(6 * density);
        setPadding(0, arrowHeight, 0, arrowHeight);
        arrowRadius = Math.round(2 * density);
        arrowCorner = new CornerPathEffect(arrowRadius);
    }

    public void setBubbleBgColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setArrowWidth(int width) {
        arrowWidth = width;
        invalidate();
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
        setPadding(0, height, 0, height);
    }

    /** Radius by which the arrow's tip is rounded. */
    public void setArrowRadius(int radius) {
        arrowRadius = radius;
        arrowCorner = radius > 0 ? new CornerPathEffect(radius) : null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float top = arrowHeight;
        float bottom = height - arrowHeight;
        paint.setColor(bubbleColor);
        paint.setPathEffect(null);
        canvas.drawRoundRect(0, top, width, bottom, cornerRadius, cornerRadius, paint);

        View anchor = popupInfo != null ? popupInfo.atView : null;
        if (anchor != null && arrowWidth > 0 && arrowHeight > 0) {
            anchor.getLocationOnScreen(anchorLocation);
            getLocationOnScreen(ownLocation);
            float half = arrowWidth / 2f;
            // The arrow points at the anchor's centre, kept clear of the rounded corners.
            float centerX = anchorLocation[0] + anchor.getWidth() / 2f - ownLocation[0];
            float min = cornerRadius + half;
            float max = width - cornerRadius - half;
            centerX = min > max ? width / 2f : Math.max(min, Math.min(max, centerX));
            boolean belowAnchor = ownLocation[1] + height / 2f
                    >= anchorLocation[1] + anchor.getHeight() / 2f;
            // The base reaches into the rectangle so that only the tip shows rounded.
            float base = belowAnchor ? top + arrowRadius : bottom - arrowRadius;
            float tip = belowAnchor ? 0 : height;
            arrowPath.reset();
            arrowPath.moveTo(centerX - half, base);
            arrowPath.lineTo(centerX, tip);
            arrowPath.lineTo(centerX + half, base);
            arrowPath.close();
            paint.setPathEffect(arrowCorner);
            canvas.drawPath(arrowPath, paint);
        }
        super.dispatchDraw(canvas);
    }
}
