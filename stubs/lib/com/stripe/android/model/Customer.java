// Stand-in for Stripe's Customer (billing): a customer without payment sources.
package com.stripe.android.model;

import android.support.annotation.Nullable;

public class Customer {
    @Nullable
    public String getDefaultSource() {
        return null;
    }

    @Nullable
    public CustomerSource getSourceById(String sourceId) {
        return null;
    }
}
