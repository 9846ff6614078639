// Stand-in for com.alibaba.android.arouter.facade.Postcard (ARouter). The served arouter-api needs
// the old Android support library and an ARouter.init call the project never makes.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;
import android.util.Log;

/** A navigation request: a route path plus the extras to pass to its target. */
public final class Postcard {

    private static final String TAG = "ARouter";

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * Opens the target of the path. No route is registered in this app (routes come from
     * annotated classes, and none exist), so nothing is found: this logs and returns null.
     */
    public Object navigation() {
        Log.w(TAG, "No route registered for path " + path + " (extras " + extras + "); nothing opened");
        return null;
    }
}
