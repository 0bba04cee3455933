/*
 * Tests of the password change screen, reached from the Me tab. fill types the phone, the code and
 * the new password twice with RegisterTest.type, then presses the confirm button, so each call is
 * one submit. The first test requests a real code, reads it back with smsCode and changes the
 * password. It then checks that the session was dropped and the login screen was started, where
 * only the new password works. The second test checks that local validation refuses each
 * incomplete form in turn and that a server refusal to send a code is shown.
 */
package com.sybenex.ecommerce;

import static com.sybenex.ecommerce.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sybenex.ecommerce.activity.ForgetPasswordActivity;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change the password with an SMS code; logged out after, the new password logs in. */
public class ForgetPasswordTest extends AppTestBase {

    /**
     * Always ends with a tap on btn_sure, so the latest toast afterwards belongs to this attempt.
     */
    private static void fill(ForgetPasswordActivity forget, String phone, String code, String password, String again) {
        type(forget, R.id.edt_phone, phone);
        type(forget, R.id.edt_msg, code);
        type(forget, R.id.edt_password, password);
        type(forget, R.id.edt_password_sure, again);
        forget.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void changePasswordFromMeTabThenLogInWithIt() throws Exception {
        LoginResp user = newUserLoggedIn();
        MainActivity main = launch(MainActivity.class);
        // The Me tab must be shown first for its change-password row to be tapped; the screen that
        // row starts is then launched from its intent.
        main.findViewById(R.id.tv_tab_me).performClick();
        main.findViewById(R.id.rel_change_password).performClick();
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, nextStarted());
        type(forget, R.id.edt_phone, user.getPhone());
        forget.findViewById(R.id.tv_send_msg).performClick();
        // A disabled send button is taken as the sign that the code request went through.
        waitFor("the code to be sent", () -> !forget.findViewById(R.id.tv_send_msg).isEnabled());
        fill(forget, user.getPhone(), smsCode(user.getPhone()), "newpass", "newpass");
        // The screen finishing marks the change as done; the logout checks below rely on it.
        waitFor("the change", forget::isFinishing);

        // logged out: session cleared, the main screen back on home with a logged-out cart
        assertNull(BaseActivity.userinfo);
        // The default "x" tells a removed key apart from a value cleared to the empty string; the
        // test expects the empty string.
        assertEquals("", new SharedPreferencesUtils(main).getSharedPreference("userinfo", "x"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        // Fragment 0 is the home tab, so home must be shown again after the logout.
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, next);
        // The old password is tried first and must be refused, then the new one must log in as the
        // same user id.
        LoginTest.fill(login, user.getPhone(), "secret1");
        waitFor("the old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginTest.fill(login, user.getPhone(), "newpass");
        waitFor("the login with the new password", login::isFinishing);
        assertEquals(user.getId(), BaseActivity.userinfo.getId());
    }

    @Test
    public void emptyFieldsAndMismatchRefused() throws Exception {
        LoginResp user = newUserLoggedIn();
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        // Each call leaves one field empty or wrong, in form order. The toast is checked straight
        // after the tap with no wait, so these refusals happen on the device before any request.
        fill(forget, "", "123456", "newpass", "newpass");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        fill(forget, user.getPhone(), "", "newpass", "newpass");
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        fill(forget, user.getPhone(), "123456", "", "newpass");
        assertEquals("Please enter a new password", ShadowToast.getTextOfLatestToast());
        fill(forget, user.getPhone(), "123456", "newpass", "");
        assertEquals("Please enter the new password again", ShadowToast.getTextOfLatestToast());
        // "newpas" differs from "newpass" by one letter, so only the match check can refuse it.
        fill(forget, user.getPhone(), "123456", "newpass", "newpas");
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may close the screen or log the user out.
        assertFalse(forget.isFinishing());
        assertEquals(user.getId(), BaseActivity.userinfo.getId());

        // the server's refusal to send a code is shown
        type(forget, R.id.edt_phone, "04-12");
        forget.findViewById(R.id.tv_send_msg).performClick();
        waitFor("the refusal", () -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.findViewById(R.id.tv_send_msg).isEnabled());
    }
}
