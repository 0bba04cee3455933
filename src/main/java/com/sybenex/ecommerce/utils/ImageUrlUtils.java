package com.sybenex.ecommerce.utils;

import android.text.TextUtils;

import com.sybenex.ecommerce.net.retrofit.RetrofitClient;

/**
 * Image paths from the server ("Image/...") become full URLs on the same server.
 */
public class ImageUrlUtils {

    public static String getShowImgUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return RetrofitClient.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
