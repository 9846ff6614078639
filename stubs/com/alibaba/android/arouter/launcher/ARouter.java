// Stand-in for com.alibaba.android.arouter.launcher.ARouter (ARouter). The served arouter-api needs
// the old Android support library and an ARouter.init call the project never makes.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
