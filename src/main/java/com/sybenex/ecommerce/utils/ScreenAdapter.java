/*
 * Rescales the platform's DisplayMetrics so layouts sized in design dp stretch to the screen.
 * setup records the system density and tracks font scale. register then works out a target density
 * and writes it into the application's metrics, and into each activity's metrics as that activity
 * is created. setup must run first, since apply divides by appDensity, which is 0 until setup sets
 * it.
 */
package com.sybenex.ecommerce.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation by density: after register, one design dp is designSize-th of the screen's
 * width (matchBase 0) or height (any other value), for the application and every activity.
 */
public class ScreenAdapter {

    private static float appDensity;
    private static float appScaledDensity;
    private static float targetDensity;

    /** Keeps the system density and follows font scale changes (for activities created later). */
    public static void setup(final Application application) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        appDensity = dm.density;
        appScaledDensity = dm.scaledDensity;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig.fontScale > 0) {
                    // Only appScaledDensity follows the font scale; targetDensity is not
                    // recomputed, and metrics already applied keep their old scaledDensity until
                    // apply runs on them again.
                    appScaledDensity = newConfig.fontScale * appDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /** matchUnit: sizes are given in dp (the only unit used). */
    public static void register(Application application, float designSize, int matchBase, int matchUnit) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // A 1080-pixel-wide screen with designSize 360 and matchBase 0 gives a targetDensity of
        // 3.0, so 1 dp becomes 3 px.
        targetDensity = (matchBase == 0 ? dm.widthPixels : dm.heightPixels) / designSize;
        apply(dm);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics dm) {
        dm.density = targetDensity;
        // Keeps the user's font scale: with appScaledDensity 3.3 and appDensity 3.0, a target of
        // 2.5 gives a scaledDensity of 2.75, so sp text stays 1.1 times dp.
        dm.scaledDensity = targetDensity * (appScaledDensity / appDensity);
        // DENSITY_DEFAULT is 160, so a target of 3.0 gives a densityDpi of 480; the cast drops any
        // fraction.
        dm.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }
}
