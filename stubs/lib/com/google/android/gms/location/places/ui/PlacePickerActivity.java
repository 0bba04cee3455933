// Stand-in for the Google Places picker screen: the user types an address and, optionally, its
// latitude / longitude (empty or invalid reads as 0); OK returns them in the result intent.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {
    private EditText edtAddress;
    private EditText edtLatitude;
    private EditText edtLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        edtAddress = addField(layout, "Address", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        edtLatitude = addField(layout, "Latitude", number);
        edtLongitude = addField(layout, "Longitude", number);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = edtAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    edtAddress.setError("Address");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(PlacePicker.EXTRA_ADDRESS, address);
                data.putExtra(PlacePicker.EXTRA_LATITUDE, parse(edtLatitude));
                data.putExtra(PlacePicker.EXTRA_LONGITUDE, parse(edtLongitude));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText addField(LinearLayout layout, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    private static double parse(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString());
        } catch (NumberFormatException e) {
            // Unlike the library's picker, which takes coordinates from the chosen map location,
            // blank or unparsable text gives 0 here, so a place can come back at latitude 0,
            // longitude 0.
            return 0;
        }
    }
}
