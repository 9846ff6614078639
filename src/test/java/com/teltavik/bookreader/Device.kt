package com.teltavik.bookreader

import org.robolectric.shadows.ShadowChoreographer

/**
 * Windows count as shown and frames come with the clock, as on a device, so a running animation
 * can't hold up an idle looper.
 * (The manifest's providers, which Robolectric leaves out, are started by AppTest.)
 */
fun startAsOnDevice() {
    System.setProperty("robolectric.areWindowsMarkedVisible", "true")
    ShadowChoreographer.setPaused(true)
}
