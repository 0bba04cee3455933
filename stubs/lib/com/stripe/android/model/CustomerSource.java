// Stand-in for Stripe's CustomerSource (billing): a saved payment source; none exists here.
package com.stripe.android.model;

public class CustomerSource {
    private String mId;

    public String getId() {
        return mId;
    }
}
