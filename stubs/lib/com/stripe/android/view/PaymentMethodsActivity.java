// Stand-in for Stripe's payment method screen (billing): it offers no method, so leaving it always
// answers RESULT_CANCELED (unpaid).
package com.stripe.android.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PaymentMethodsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(16);
        text.setText("No payment method available");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
