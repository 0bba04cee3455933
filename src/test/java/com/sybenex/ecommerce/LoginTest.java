/*
 * Drives the login screen against the server, by password and by SMS code, and checks where the
 * session lands: the static BaseActivity.userinfo and the "userinfo" preference. Each test starts
 * from registeredUser, which makes an account and then clears both places, so the app sees nobody
 * logged in. fill serves both modes, because the mode depends on how often tv_change_type was
 * clicked before. Server answers arrive asynchronously, so a successful login is awaited through
 * waitFor until the screen finishes.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login by password or SMS code, the session in preferences, and the refusals. */
public class LoginTest extends AppTestBase {

    /** A registered user (password "secret1"), logged out again. */
    static LoginResp registeredUser() throws Exception {
        // The account is made and logged in on the server; the next two lines undo only the local
        // session, so the id and phone stay valid for logging in again.
        LoginResp user = newUserLoggedIn();
        BaseActivity.userinfo = null;
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).put("userinfo", "");
        return user;
    }

    /**
     * edt_msg takes the password in password mode and the code in SMS mode; the empty-field toasts
     * follow the click at once, so they can be read right after this returns.
     */
    static void fill(LoginActivity login, String phone, String secret) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_msg)).setText(secret);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * True only once the logged-out prompt is gone and some text inside the cart layout contains
     * the given text.
     */
    static boolean cartShows(MainActivity main, String text) {
        return main.findViewById(R.id.ll_login).getVisibility() == View.GONE
                && texts(main.findViewById(R.id.ll_shopping_cart)).contains(text);
    }

    @Test
    public void passwordLoginFromCartTabSurvivesRestart() throws Exception {
        LoginResp user = registeredUser();
        AddShoppingCartReq add = new AddShoppingCartReq();
        add.setCustomId(user.getId());
        add.setCommodityId("1103");
        add.setSpecId("11031");
        add.setNum("1");
        // A success value of 0 means the line is in the server cart, so the cart has an item to
        // show once the user logs in.
        assertEquals(0, api().addShoppingCart(add).execute().body().getSuccess());

        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_cart).performClick();
        idle();
        // While logged out, the cart tab shows the login prompt instead of the cart.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        main.findViewById(R.id.btn_login).performClick();
        // The button only records a start; the login screen is built here from that recorded
        // intent.
        LoginActivity login = launch(LoginActivity.class, nextStarted());
        fill(login, user.getPhone(), "secret1");
        waitFor("the login", login::isFinishing);
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
        waitFor("the cart of the logged-in user", () -> cartShows(main, "牙膏"));

        // a new launch of the app: statics gone, the session comes back from preferences
        resetAppState();
        MainActivity again = launch(MainActivity.class);
        assertEquals(user.getPhone(), BaseActivity.userinfo.getPhone());
        again.findViewById(R.id.tv_tab_cart).performClick();
        // Opening the cart tab after the restart checks that the restored session alone is enough
        // to load the same server cart.
        waitFor("the cart after a restart", () -> cartShows(again, "牙膏"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginResp user = registeredUser();
        LoginActivity login = launch(LoginActivity.class);
        TextView send = login.findViewById(R.id.tv_send_msg);
        // Password mode is the default, so the send-code link stays hidden until the mode is
        // switched.
        assertEquals(View.GONE, send.getVisibility());
        login.findViewById(R.id.tv_change_type).performClick();
        assertEquals(View.VISIBLE, send.getVisibility());
        // Masking with TYPE_MASK_CLASS keeps only the input class, so this checks for text input
        // in code mode and ignores variation flags.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) login.findViewById(R.id.edt_msg)).getInputType() & InputType.TYPE_MASK_CLASS);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(user.getPhone());
        send.performClick();
        // The link is disabled once the code request has gone out; waiting for that orders the
        // request before the code is looked up.
        waitFor("the code to be sent", () -> !send.isEnabled());
        fill(login, user.getPhone(), smsCode(user.getPhone()));
        waitFor("the login", login::isFinishing);
        assertEquals(user.getId(), BaseActivity.userinfo.getId());
        // The stored preference text contains the phone, which is what a later launch reads back.
        assertTrue(((String) new SharedPreferencesUtils(login).getSharedPreference("userinfo", "")).contains(user.getPhone()));
    }

    @Test
    public void emptyFieldsAndWrongPasswordRefused() throws Exception {
        LoginResp user = registeredUser();
        LoginActivity login = launch(LoginActivity.class);
        // An empty phone is refused before the secret is checked.
        fill(login, "", "secret1");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        fill(login, user.getPhone(), "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        // Code mode now, so the same empty field is reported as a missing code.
        login.findViewById(R.id.tv_change_type).performClick();
        fill(login, user.getPhone(), "");
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_phone)).setText("");
        login.findViewById(R.id.tv_send_msg).performClick();
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());

        // A second click switches back to password mode.
        login.findViewById(R.id.tv_change_type).performClick();
        fill(login, user.getPhone(), "wrong1");
        // A wrong password gets past the local checks, so the refusal comes from the server
        // asynchronously; the screen stays open and no session is set.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(BaseActivity.userinfo);
    }
}
