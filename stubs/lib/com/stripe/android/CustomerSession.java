// Stand-in for Stripe's CustomerSession (billing): there is no key server, so the customer has no
// payment sources and nothing is charged.
package com.stripe.android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.stripe.android.model.Customer;

public class CustomerSession {
    private static final CustomerSession sInstance = new CustomerSession();

    public static CustomerSession getInstance() {
        return sInstance;
    }

    public void retrieveCurrentCustomer(@NonNull CustomerRetrievalListener listener) {
        listener.onCustomerRetrieved(new Customer());
    }

    public interface CustomerRetrievalListener {
        void onCustomerRetrieved(@NonNull Customer customer);

        void onError(int httpCode, @Nullable String errorMessage);
    }
}
