// Stand-in for Stripe's PaymentSessionConfig (billing): the app sets no options.
package com.stripe.android;

public class PaymentSessionConfig {
    public static class Builder {
        public PaymentSessionConfig build() {
            return new PaymentSessionConfig();
        }
    }
}
