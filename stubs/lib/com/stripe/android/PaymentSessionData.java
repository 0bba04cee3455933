// Stand-in for Stripe's PaymentSessionData (billing): no payment method is ever selected.
package com.stripe.android;

import android.support.annotation.Nullable;

public class PaymentSessionData {
    @Nullable
    public String getSelectedPaymentMethodId() {
        return null;
    }
}
