/*
 * Holds the running Application and a single Store in static fields set by onCreate, for callers
 * without their own Context.
 */
package com.fenvotec.marshal;

import android.app.Application;
import android.content.Context;

public class ApplicationExt extends Application {

    private static Application application;
    private static Store store;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        store = new Store(this);
    }

    public static Context getAppContext() {
        return application;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Store getStore()
    {
        return store;
    }
}
