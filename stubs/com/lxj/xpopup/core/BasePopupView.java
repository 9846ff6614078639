// Stand-in for com.lxj.xpopup.core.BasePopupView (the XPopup library), which the Maven registry
// does not serve. Only the members this project calls; the popup is shown in a PopupWindow.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;

/**
 * A popup whose content is the layout from getImplLayoutId(), inflated into this view on the first
 * show(), after which onCreate() runs. With an anchor (PopupInfo.atView) it opens below the anchor,
 * centred on it, or above it when there is no room below; without one it is centred on the
 * activity's screen.
 */
public class BasePopupView extends FrameLayout {

    private static final String TAG = "BasePopupView";

    /** Options from XPopup.Builder.asCustom; defaults when the popup is shown without a builder. */
    public PopupInfo popupInfo;

    private Holder window;
    private boolean created;
    private OnBackPressedCallback backCallback;
    private View host;
    private final OnAttachStateChangeListener hostWatcher = new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 means the subclass adds its views itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once the content is inflated, before the popup first appears. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (window != null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
        }
        View anchor = popupInfo.atView;
        Activity activity = findActivity(anchor != null ? anchor.getContext() : getContext());
        View parent = anchor != null ? anchor
                : activity != null ? activity.getWindow().getDecorView() : null;
        if (parent == null || parent.getWindowToken() == null) {
            Log.w(TAG, "No attached anchor or activity window; the popup is not shown");
            return this;
        }

        // A focusable window takes the back key and keeps touches outside from the screen below.
        window = new Holder(!popupInfo.isTouchThrough);
        window.setOutsideTouchable(true);
        window.setTouchInterceptor((v, event) -> {
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || (event.getAction() == MotionEvent.ACTION_DOWN
                    && (event.getX() < 0 || event.getY() < 0
                    || event.getX() >= v.getWidth() || event.getY() >= v.getHeight()));
            if (outside && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
            return outside;
        });
        if (anchor != null) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            window.showAsDropDown(anchor, (anchor.getWidth() - getMeasuredWidth()) / 2, 0);
        } else {
            window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

        if (popupInfo.hasShadowBg) {
            View root = getRootView();
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.dimAmount = 0.5f;
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.updateViewLayout(root, lp);
            }
        }
        // A window that is not focusable never sees the back key; the activity passes it on here.
        if (popupInfo.isTouchThrough && popupInfo.dismissOnBackPressed
                && activity instanceof OnBackPressedDispatcherOwner) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    dismiss();
                }
            };
            ((OnBackPressedDispatcherOwner) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.autoDismiss) {
            host = parent;
            host.addOnAttachStateChangeListener(hostWatcher);
        }
        return this;
    }

    public void dismiss() {
        Holder shown = window;
        if (shown == null) {
            return;
        }
        window = null;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (host != null) {
            host.removeOnAttachStateChangeListener(hostWatcher);
            host = null;
        }
        shown.close();
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The window holding this popup. Outside touches are handled by the touch interceptor. */
    private final class Holder extends PopupWindow {
        Holder(boolean focusable) {
            super(BasePopupView.this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        }

        /** The window's own close request, i.e. the back key on a focusable popup. */
        @Override
        public void dismiss() {
            if (popupInfo.dismissOnBackPressed) {
                BasePopupView.this.dismiss();
            }
        }

        void close() {
            super.dismiss();
        }
    }
}
