/*
 * Application subclass that, once per process in onCreate, starts crash reporting with the
 * application context and then initializes the shared GalvolinController. onCreate runs only when
 * this class is declared as the app's application class in the manifest. The other overrides just
 * call the superclass and log.
 */
package com.galvolin.engine;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;
import com.galvolin.utils.NotProguard;

public class GalvolinApplication extends Application implements NotProguard{
    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is set up before the controller, using the application context rather
        // than an activity.
        CrashReport.initCrashReport(getApplicationContext());
        // The controller is set up here so that GalvolinPlatform.init can use
        // GalvolinController.getInstance() afterwards.
        GalvolinController.init(this);
        Debug.i("GalvolinApplication", "BaseGalvolinApplication");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Debug.i("GalvolinApplication", "onTerminate");
    }
}
