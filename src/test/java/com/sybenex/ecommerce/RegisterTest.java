/*
 * Drives RegisterActivity through its form. In the success path the test requests an SMS code,
 * reads that code back with smsCode and submits it; the screen must then finish and start
 * LoginActivity. Logging in there with the new phone and password must put the entered name into
 * BaseActivity.userinfo and start MainActivity. The refusal test checks that each empty field
 * gives its own toast, and that a code the server never sent gets an error toast while the screen
 * stays open and starts nothing.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.RegisterActivity;
import com.sybenex.ecommerce.base.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register with the SMS code, then log in; the refusals. */
public class RegisterTest extends AppTestBase {

    /**
     * Package-visible so other tests can reuse it. The cast means the id must belong to an
     * EditText, or a ClassCastException is thrown.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each call overwrites all four fields and clicks register once, so every call is a separate
     * submit whose toast the caller checks.
     */
    private static void fill(RegisterActivity register, String name, String phone, String code, String password) {
        type(register, R.id.edt_name, name);
        type(register, R.id.edt_phone, phone);
        type(register, R.id.edt_msg, code);
        type(register, R.id.edt_password, password);
        register.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity first = launch(LoginActivity.class);
        first.findViewById(R.id.tv_registered).performClick();
        RegisterActivity register = launch(RegisterActivity.class, nextStarted());
        String phone = newPhone();
        // Only the phone is filled in before the code is requested.
        type(register, R.id.edt_phone, phone);
        register.findViewById(R.id.tv_send_msg).performClick();
        // The send button turning disabled is the sign that the request went out, and only then is
        // the code read back for the phone.
        waitFor("the code to be sent", () -> !register.findViewById(R.id.tv_send_msg).isEnabled());
        fill(register, "Newbie", phone, smsCode(phone), "pass99");
        // The screen finishing is the test's sign that registration succeeded.
        waitFor("the registration", register::isFinishing);

        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, back);
        LoginTest.fill(login, phone, "pass99");
        waitFor("the login", login::isFinishing);
        assertEquals("Newbie", BaseActivity.userinfo.getName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongCodeRefused() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        String phone = newPhone();
        // Each of these four calls leaves exactly one field empty. The toast is read straight
        // after the click without waiting, so these refusals must be raised on the screen itself.
        fill(register, "", phone, "123456", "pass99");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        fill(register, "Newbie", "", "123456", "pass99");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        fill(register, "Newbie", phone, "", "pass99");
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        fill(register, "Newbie", phone, "123456", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        // a code the server never sent
        fill(register, "Newbie", phone, "1", "pass99");
        // Unlike the empty-field toasts, this refusal only comes after a round trip, so the test
        // waits for it.
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the form open and start no screen.
        assertFalse(register.isFinishing());
        assertNull(nextStarted());
    }
}
