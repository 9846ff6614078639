/*
 * Draws a list of strings on one line, left to right, with a fixed gap between them. Only the
 * leading strings that fit inside the view's width are drawn, and they are centered vertically.
 * calculateTextWidth fills mShowStr from mTexts whenever the size or the texts change. onDraw only
 * paints mShowStr.
 */
package com.teltavik.bookreader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teltavik.bookreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:流式文字平铺
 */
public class FlowTextView extends View {
    private static final String TAG = "FlowTextView";
    private StringBuilder mTextSb;
    private Paint.FontMetrics mFontMetrics;
    private float mHorizontalSpacing;   //间隙
    private int mWidth; //宽
    private int mHeight;//高
    private List<String> mTexts;    //集合
    private List<String> mShowStr;    //能显示屏幕的集合
    private Paint mPaint;

    public FlowTextView(Context context) {
        super(context);
        init();
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // initAttrs runs after init because it sets the color and size on the paint that init
        // creates.
        initAttrs(context, attrs);
    }

    public FlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(context, attrs);
    }

    private void init() {
        mTextSb = new StringBuilder();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);//设置画笔为实心
        mFontMetrics = mPaint.getFontMetrics();
        mShowStr = new ArrayList<>();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowTextView);

        mHorizontalSpacing = typedArray.getDimension(R.styleable.FlowTextView_horizontalSpacing, 0f);
        int textColor = typedArray.getColor(R.styleable.FlowTextView_textColor, 0);
        float textSize = typedArray.getDimension(R.styleable.FlowTextView_textSize, 0f);
        typedArray.recycle();
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        // The metrics are read again after the text size changes, because the baseline in drawText
        // is computed from them.
        mFontMetrics = mPaint.getFontMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        if (mShowStr.size() == 0) {
            mShowStr.clear();
            return;
        }
        // With height 100, top -30 and bottom 8, the baseline is 50 - (-22)/2 = 61, which puts the
        // glyphs' middle on the view's middle.
        int baseLine = (int) (mHeight / 2 - (mFontMetrics.bottom + mFontMetrics.top) / 2);//基线中间点的y轴计算公式
        float x = 0;
        for (int i = 0; i < mShowStr.size(); i++) {
            String text = mShowStr.get(i);
            if (i == 0) {
                //第一个不用加间隙
                canvas.drawText(text, x, baseLine, mPaint);
                // The first string starts at 0, so x becomes its width, and the next string begins
                // one gap later.
                x = mPaint.measureText(text);
            } else {
                //其他从第二个开始加左边间隙
                x += mHorizontalSpacing;
                canvas.drawText(text, x, baseLine, mPaint);
                x += mPaint.measureText(text);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is stored before calculateTextWidth runs. Before the first layout the width is
        // 0, so nothing fits until this callback runs.
        mWidth = w;
        mHeight = h;
        calculateTextWidth();
    }

    /**
     * 设置文字
     */
    public void setTexts(List<String> texts) {
        // The caller's list is kept by reference. Later edits to it show only after
        // calculateTextWidth runs again.
        this.mTexts = texts;
        calculateTextWidth();
        invalidate();
    }

    /**
     * Example: width 300, spacing 10, string widths 100, 120 and 90 give x = 100 (kept), then 230
     * (kept), then 330 (dropped). Because the test is strict, a string that ends exactly at the
     * edge is dropped. Calling this directly does not redraw the view.
     */
    public void calculateTextWidth() {
        mShowStr.clear();
        if (mTexts != null && mTexts.size() > 0) {
            float x = 0;
            for (int i = 0; i < mTexts.size(); i++) {
                // Once the running width reaches the edge, no later string can fit, so the loop
                // stops.
                if (x >= mWidth) {
                    break;
                }
                if (i == 0) {
                    x = mPaint.measureText(mTexts.get(i));
                } else {
                    x += mPaint.measureText(mTexts.get(i));
                    x += mHorizontalSpacing;
                }
                if (x < mWidth) {
                    mShowStr.add(mTexts.get((i)));
                }
            }
        }
    }

}
