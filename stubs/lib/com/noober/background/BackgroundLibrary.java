// Stand-in for the BackgroundLibrary installer. The real one lets layouts draw backgrounds from bl_
// attributes; the layouts of this app do not use bl_ attributes, so there is nothing to install.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
