package com.teltavik.bookreader

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/**
 * What a device does before the first screen and Robolectric leaves out: the manifest's providers
 * start (the app's and its libraries' start-up: Mavericks, Firebase, Facebook), highest initOrder
 * first. Frames then come with the clock, so a running animation can't hold up an idle looper.
 */
fun startAsOnDevice() {
    ShadowChoreographer.setPaused(true)
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        .sortedByDescending { it.initOrder }
        .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
}
