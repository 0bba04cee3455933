package com.sybenex.ecommerce.bean;

import android.text.TextUtils;

/**
 * Alipay's result string "resultStatus={9000};result={...};memo={...}"; the callers read the
 * status ("9000" paid, "8000" being confirmed, anything else not paid).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
