package com.teltavik.bookreader.widget;

import android.content.Context;

import com.teltavik.bookreader.R;

/**
 * The divider of the reply list, coloured for the reader style it is shown in: 0 and 1 are the
 * two paper styles, 2 is night.
 */
public class ReplySimpleDividerDecoration extends SimpleDividerDecoration {

    public ReplySimpleDividerDecoration(Context context, int style) {
        super(context, style == 2 ? R.color.color_444444
                : style == 1 ? R.color.color_read2_bg_seeker : R.color.color_read1_bg_seeker);
    }
}
