/*
 * Draws a round step marker whose look depends on an integer state: 1 is a small light dot, 2 is a
 * small dark dot, and 3 is a full-width dark circle with a small light centre, while any other
 * value draws nothing. onMeasure stores the measured width, onDraw sizes every circle from it, and
 * setState triggers a redraw only when the state actually changes.
 */
package com.teltavik.bookreader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.teltavik.bookreader.R;

public class StepPointView extends View {

  private final Paint mPaint;
  private final Context mContext;

  private int state = 1;

  /**
   * Measured width, used for both the centre x and y, so the circles are centred only when the
   * view is square; integer halves apply, e.g. width 30 gives centre 15 and radius 10 for states 1
   * and 2.
   */
  private int size;

  public StepPointView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    size = getMeasuredWidth();

  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (state == 1) {
      mPaint.setStyle(Paint.Style.FILL);
      mPaint.setColor(
          ResourcesCompat.getColor(mContext.getResources(), R.color.color_D8F2FF, mContext.getTheme()));
      // A radius of a third of the width leaves a margin, e.g. width 30 draws a 20-pixel dot
      // inside the 30-pixel box.
      canvas.drawCircle(size / 2, size / 2, size / 3, mPaint);
    } else if (state == 2) {
      mPaint.setStyle(Paint.Style.FILL);
      mPaint.setColor(
          ResourcesCompat.getColor(mContext.getResources(), R.color.color_47C0FA, mContext.getTheme()));
      canvas.drawCircle(size / 2, size / 2, size / 3, mPaint);
    } else if (state == 3) {
      // full-size circle with a small light dot in the centre
      mPaint.setColor(
          ResourcesCompat.getColor(mContext.getResources(), R.color.color_47C0FA, mContext.getTheme()));
      // No style is set in this branch; FILL still applies because it is the paint's default and
      // the only style the other branches set.
      canvas.drawCircle(size / 2, size / 2, size / 2, mPaint);
      mPaint.setColor(
          ResourcesCompat.getColor(mContext.getResources(), R.color.color_D8F2FF, mContext.getTheme()));
      canvas.drawCircle(size / 2, size / 2, size / 6, mPaint);
    }
  }

  public void setState(int state) {
    // Returning early avoids an invalidate, and so a redraw, when the state is unchanged.
    if (this.state == state) {
      return;
    }

    this.state = state;
    invalidate();
  }
}
