// Stand-in for part of com.lxj.xpopup (the XPopup library), which the Maven registry does not
// serve: the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

/** Display options of one popup; the defaults apply to a popup shown without a builder. */
public class PopupInfo {
    /** Touches outside the popup reach the screen below it. */
    public boolean isTouchThrough = false;
    /** After dismiss the content is dropped; a later show() inflates it and runs onCreate again. */
    public boolean isDestroyOnDismiss = false;
    /** The view the popup points at; without one the popup is centred on the screen. */
    public View atView;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** The popup closes by itself when its anchor leaves the window, e.g. when the screen closes. */
    public boolean autoDismiss = true;
    /** The screen behind the popup is dimmed. */
    public boolean hasShadowBg = true;
}
