// Stand-in for the mazouri Tools utility collection: the toast and string helpers the app calls.
package com.mazouri.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Tools {

    private static Context appContext;
    private static final ToastTool TOAST = new ToastTool();
    private static final StringTool STRING = new StringTool();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ToastTool toast() {
        return TOAST;
    }

    public static StringTool string() {
        return STRING;
    }

    public static class ToastTool {

        public void showToast(int resId) {
            Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
        }

        public void showToast(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static class StringTool {

        public boolean isEmpty(CharSequence text) {
            return TextUtils.isEmpty(text);
        }
    }
}
