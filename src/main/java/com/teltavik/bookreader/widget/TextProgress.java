/*
 * Draws a rounded pill that works both as a download button and as a progress bar: a light rounded
 * background, a fill covering the first mProgress percent and clipped to the pill's shape, a
 * label, and an icon. In button mode the fill is one solid colour, and the icon and label are
 * centred by the label's own width. setProgress switches to progress mode, where the fill uses a
 * gradient built in onSizeChanged and centring uses a fixed template string. The setters only
 * store a value and invalidate, and all geometry is recomputed on each onDraw.
 */
package com.teltavik.bookreader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.teltavik.bookreader.R;

public class TextProgress extends View {

  public static final int VIEW_TYPE_BTN = 0;
  public static final int VIEW_TYPE_PROGRESS = 1;
  /**
   * Width reference used for centring in progress mode, so the icon keeps its place while the
   * label text changes length.
   */
  private static final String MEASURE_TEXT = "Download to CH.60..100%";

  private final Context mContext;
  /**
   * Percentage of the width to fill; 100 by default, so button mode shows a fully filled pill.
   */
  private int mProgress = 100;
  private Paint mForegroundPaint;
  private PorterDuffXfermode mPorterDuffXfermode;
  private PorterDuffXfermode mPorterDuffXfermodeText;
  private RectF mForegroundRectF;
  private Paint mTextPaint;
  private String mText = "Download";
  private Paint.FontMetrics mFontMetrics;
  private float mDrawableWidth;
  private float mDrawableHeight;
  private float mDrawablePadding;
  private int mViewType = VIEW_TYPE_BTN;
  private Drawable mDrawable;

  private LinearGradient mLinearGradient;

  public TextProgress(Context context) {
    // This constructor passes the horizontal progress bar style as the default style attribute,
    // while the two-argument one passes none.
    super(context, null, android.R.attr.progressBarStyleHorizontal);
    mContext = context;
    init();
  }

  public TextProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init();
  }

  public void setProgress(int progress) {
    this.mProgress = progress;
    // Any progress update also switches the view into progress mode.
    mViewType = VIEW_TYPE_PROGRESS;
    invalidate();
  }

  public void setViewType(int viewType) {
    this.mViewType = viewType;
    invalidate();
  }

  public void setText(String text) {
    this.mText = text;
    invalidate();
  }

  public void setTextFace(final Typeface typeface) {
    mTextPaint.setTypeface(typeface);
    invalidate();
  }

  private void init() {
    mForegroundPaint = new Paint();
    mForegroundPaint.setDither(true);
    mForegroundPaint.setAntiAlias(true);
    mForegroundPaint.setStyle(Paint.Style.FILL);
    mForegroundPaint.setTextAlign(Paint.Align.LEFT);
    mForegroundPaint.setTypeface(Typeface.MONOSPACE);
    mForegroundPaint.setTextSize(getResources().getDimension(R.dimen.common_font_19));
    mForegroundPaint.setColor(getResources().getColor(R.color.white));
    mForegroundRectF = new RectF();

    mTextPaint = new Paint();
    mTextPaint.setDither(true);
    mTextPaint.setAntiAlias(true);
    mTextPaint.setStyle(Paint.Style.FILL);
    mTextPaint.setTypeface(Typeface.MONOSPACE);
    mTextPaint.setTextSize(getResources().getDimension(R.dimen.common_font_19));
    mTextPaint.setColor(getResources().getColor(R.color.white));
    // Metrics are read once here and used in onDraw for vertical centring of the label.
    mFontMetrics = mTextPaint.getFontMetrics();
    // A software layer lets the PorterDuff modes below composite against this view's own pixels,
    // so the fill lands only where the rounded background was drawn.
    setLayerType(View.LAYER_TYPE_SOFTWARE, mForegroundPaint);

    // SRC_ATOP paints only over pixels that already exist, so the rectangular fill takes on the
    // background's rounded ends.
    mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    // SRC_IN keeps only the part of a shape that overlaps existing pixels; it is used to recolour
    // just the glyphs under the filled area.
    mPorterDuffXfermodeText = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    mDrawable = getResources().getDrawable(R.mipmap.ic_btn_download);

    mDrawableWidth = getResources().getDimension(R.dimen.common_dp_34);
    mDrawableHeight = getResources().getDimension(R.dimen.common_dp_34);
    mDrawablePadding = getResources().getDimension(R.dimen.common_dp_16);

    // Replaces the field's initial text with the string resource.
    mText = getResources().getString(R.string.txt_download);
  }

  @Override
  public void onDraw(Canvas canvas) {
    float measureText = mViewType == VIEW_TYPE_BTN ? mTextPaint.measureText(mText) :
        mTextPaint.measureText(MEASURE_TEXT);
    int drawableTop = (int) ((getHeight() - mDrawableHeight) / 2);
    // Centres the group of icon, padding and text horizontally, e.g. width 300, text 150, padding
    // 16, icon 34 gives (300 - 200) / 2 = 50.
    int drawableLeft = (int) ((getWidth() - (measureText + mDrawablePadding + mDrawableWidth)) / 2);
    int drawableBottom = (int) (drawableTop + mDrawableHeight);
    int drawableRight = (int) (drawableLeft + mDrawableWidth);
    // FontMetrics.top is negative, so this puts the text's visual middle at the view's middle,
    // e.g. height 60, top -20, bottom 6 gives 30 - (-14 / 2) = 37.
    int drawableEndBaseline = (int) (getHeight() / 2 - (mFontMetrics.bottom + mFontMetrics.top) / 2.0F);
    // The label starts just past the icon and its padding; with the numbers above, 50 + 16 + 34 =
    // 100.
    int textStartBaseLine = (int) (drawableLeft + mDrawablePadding + mDrawableWidth);

    mForegroundRectF.left = 0;
    mForegroundRectF.top = 0;
    mForegroundRectF.bottom = getHeight();
    mForegroundRectF.right = getWidth();
    // A radius this large makes both ends of the pill fully round.
    float radius = getResources().getDimension(R.dimen.common_dp_90);

    // Clears any gradient left from an earlier progress-mode draw so that the solid colour takes
    // effect.
    mForegroundPaint.setShader(null);
    mForegroundPaint.setColor(getResources().getColor(R.color.color_F2E9E9));
    canvas.drawRoundRect(mForegroundRectF, radius, radius, mForegroundPaint);

    mForegroundPaint.setXfermode(mPorterDuffXfermode);
    // Multiplying before dividing keeps precision, e.g. 300 * 40 / 100 = 120, whereas 40 / 100 in
    // integer math would give 0.
    mForegroundRectF.right = getWidth() * mProgress / 100;
    if (mViewType == VIEW_TYPE_BTN) {
      mForegroundPaint.setShader(null);
      mForegroundPaint.setColor(getResources().getColor(R.color.color_FF80B9));
    } else {
      mForegroundPaint.setShader(mLinearGradient);
    }

    // The fill reuses mForegroundRectF, which now ends at the progress edge and is used again
    // below as the text mask.
    canvas.drawRect(mForegroundRectF, mForegroundPaint);
    // Resetting the mode keeps the next draw's background a plain paint.
    mForegroundPaint.setXfermode(null);

    // An off-screen bitmap isolates the text compositing from the main canvas; it is created on
    // each draw and recycled at the end.
    Bitmap foregroundText = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas mTextCanvas = new Canvas(foregroundText);
    mTextPaint.setColor(getResources().getColor(R.color.color_FF80B9));
    // The whole label is drawn pink first, which is the colour it keeps over the light, unfilled
    // part.
    mTextCanvas.drawText(mText, textStartBaseLine, drawableEndBaseline, mTextPaint);

    mTextPaint.setColor(Color.WHITE);
    mTextPaint.setXfermode(mPorterDuffXfermodeText);
    // With SRC_IN, the white rectangle over the filled width turns only the glyph pixels inside it
    // white, so the label reads white over the fill and pink beyond it.
    mTextCanvas.drawRect(mForegroundRectF, mTextPaint);

    // A null paint copies the text bitmap onto the canvas unchanged.
    canvas.drawBitmap(foregroundText, 0, 0, null);
    mTextPaint.setXfermode(null);

    // The icon is drawn last, so it sits on top of the fill and the text.
    mDrawable.setBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    mDrawable.draw(canvas);

    if (!foregroundText.isRecycled()) {
      foregroundText.recycle();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    int start = mContext.getColor(R.color.color_FFA2CD);
    int end = mContext.getColor(R.color.color_FF80B9);
    // The gradient runs from the top-left corner to the point at mProgress percent of the new
    // width and the full height, and CLAMP extends the end colour beyond that point.
    mLinearGradient = new LinearGradient(0, 0, w * mProgress / 100, h, start, end,
        Shader.TileMode.CLAMP);
  }
}
