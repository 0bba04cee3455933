// Stand-in for Stripe's PaymentSession (billing): the payment method screen offers no method, so it
// always comes back cancelled, nothing is selected and the order stays unpaid.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.stripe.android.view.PaymentMethodsActivity;

public class PaymentSession {
    private static final int PAYMENT_METHOD_REQUEST = 3003;
    private final Activity mHostActivity;
    private final PaymentSessionData mData = new PaymentSessionData();
    private PaymentSessionListener mListener;

    public PaymentSession(@NonNull Activity hostActivity) {
        mHostActivity = hostActivity;
    }

    public boolean init(@NonNull PaymentSessionListener listener, @NonNull PaymentSessionConfig config) {
        mListener = listener;
        return true;
    }

    public void presentPaymentMethodSelection() {
        mHostActivity.startActivityForResult(new Intent(mHostActivity, PaymentMethodsActivity.class),
                PAYMENT_METHOD_REQUEST);
    }

    /** Reports the session data after the payment method screen returned; other requests are not ours. */
    public boolean handlePaymentData(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != PAYMENT_METHOD_REQUEST) {
            return false;
        }
        mListener.onPaymentSessionDataChanged(mData);
        return true;
    }

    public interface PaymentSessionListener {
        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, @Nullable String errorMessage);

        void onPaymentSessionDataChanged(@NonNull PaymentSessionData data);
    }
}
