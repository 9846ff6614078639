// Stand-in for com.appsflyer.AppsFlyerLib (the AppsFlyer attribution SDK). The served
// af-android-sdk fails at start() for want of com.appsflyer.lvl classes, which are not served.
// Nothing is sent anywhere: start and events are only written to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        if (!started) {
            started = true;
            Log.i(TAG, "Attribution started for " + context.getPackageName());
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "Event " + eventName + " " + eventValues);
    }
}
