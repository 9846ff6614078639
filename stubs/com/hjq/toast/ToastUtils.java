// Stand-in for com.hjq.toast.ToastUtils (the hjq toast library), which the Maven registry does not
// serve. Only the members this project calls; each call shows a real android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Static toast helper. init(Application) must run first; calls made before it are logged and
 * dropped. Calls from any thread are shown on the main thread; a new toast replaces the one still
 * on screen. Null or empty text shows nothing.
 */
public final class ToastUtils {

    private static final String TAG = "ToastUtils";

    private static Application sApplication;
    private static Handler sMainHandler;
    private static Toast sCurrentToast;

    /** Gravity for the next toasts; 0 means the system default position. */
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        showRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        showRes(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    /** Places later toasts at the given gravity, with no offset. */
    public static void setGravity(int gravity) {
        setGravity(gravity, 0, 0);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    private static void showRes(int resId, int duration) {
        if (sApplication == null) {
            Log.w(TAG, "ToastUtils.init was not called; toast dropped: resource " + resId);
            return;
        }
        showText(sApplication.getText(resId), duration);
    }

    private static void showText(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sApplication == null) {
            Log.w(TAG, "ToastUtils.init was not called; toast dropped: " + text);
            return;
        }
        // The gravity in force at call time is used, even if the toast is posted.
        final int gravity = sGravity;
        final int xOffset = sXOffset;
        final int yOffset = sYOffset;
        Runnable showIt = () -> {
            if (sCurrentToast != null) {
                sCurrentToast.cancel();
            }
            Toast toast = Toast.makeText(sApplication, text, duration);
            if (gravity != 0) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            sCurrentToast = toast;
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            synchronized (ToastUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(showIt);
        }
    }
}
