/*
 * Shows a modal loading dialog whose window is one third of the screen width, and reports the
 * default display's width in pixels. showLoadDialog opens the dialog first, then sizes its window
 * with getScreenWidth and inflates the loading layout into it.
 */
package com.teltavik.bookreader.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teltavik.bookreader.R;

public class BaseDialogUtil {
    public static Dialog showLoadDialog(Activity activity) {
        // A finishing activity cannot host a new dialog window, so callers get null here and must
        // check for it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.base_custom_dialog_style);
        // Tapping outside does not close the dialog, but setCancelable(true) still lets the back
        // key cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.widget_loading_dialog, null);
        int width = getScreenWidth(activity);
        // On a 1080 px wide screen the window is 360 px wide, and its height follows the inflated
        // layout.
        dialog.getWindow().setLayout(width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(layout);
        return dialog;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
