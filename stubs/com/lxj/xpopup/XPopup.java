// Stand-in for com.lxj.xpopup.XPopup (the XPopup library), which the Maven registry does not
// serve. Only the members this project calls.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public final class XPopup {

    private XPopup() {
    }

    /** Navigation bar colour for full-screen popup windows: transparent, so the content shows. */
    public static int getNavigationBarColor() {
        return Color.TRANSPARENT;
    }

    /** Collects the options of one popup and hands them over in asCustom. */
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder isTouchThrough(boolean touchThrough) {
            info.isTouchThrough = touchThrough;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            info.isDestroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public Builder atView(View anchor) {
            info.atView = anchor;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            info.autoDismiss = autoDismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
