/*
 * Exercises the Me tab of MainActivity, both logged in and logged out. The helpers open the tab,
 * click a view and read the intent of the next started screen, find a showing dialog fragment by
 * its class's simple name, and fill in and submit the feedback dialog. The logged-in test checks
 * the user's name and points, the screen and extras each shortcut starts, that sent feedback
 * reaches the server log with the user's id, and the empty-feedback toast. Other tests cover
 * feedback answered after the activity is left, the logged-out redirects, the invite and service
 * picture dialogs, and log-out through its confirm dialog.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.ForgetPasswordActivity;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.ManageAddressActivity;
import com.sybenex.ecommerce.activity.OrderActivity;
import com.sybenex.ecommerce.activity.ShoppingCardActivity;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.sybenex.ecommerce.widget.InviteDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** The Me tab of the main screen. */
public class UserTabTest extends AppTestBase {

    private static MainActivity meTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_me).performClick();
        // Idling lets the tab's content settle before callers look up its views.
        idle();
        return main;
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted();
    }

    /** The app's dialog fragment shown under that class name, with its view. */
    private static View dialog(MainActivity main, Class<? extends DialogFragment> type) {
        idle();
        // The fragment has to have been added with the class's simple name as its tag. Otherwise
        // findFragmentByTag gives null and the next line throws a NullPointerException.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        // The fragment's view is where fields such as edt_content and tv_sure are found.
        return dialog.getView();
    }

    private static void feedback(MainActivity main, String text) {
        main.findViewById(R.id.rel_feedback).performClick();
        View view = dialog(main, com.sybenex.ecommerce.widget.FeedbackDialog.class);
        ((EditText) view.findViewById(R.id.edt_content)).setText(text);
        view.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void showsUserAndOpensItsScreens() throws Exception {
        // the seed user, who has points (read only)
        LoginResp user = seedUserLoggedIn();
        MainActivity main = meTab();
        // Joining every text with "|" lets neighbouring texts be matched as one string. Here the
        // points text must come directly after the user's name.
        String shown = String.join("|", texts(main.findViewById(R.id.tv_user_name).getRootView()));
        assertTrue(shown, shown.contains("测试用户|积分：128.50"));

        int[] shortcuts = {R.id.tv_all_order, R.id.rel_payment, R.id.rel_send, R.id.rel_delivery, R.id.rel_complete};
        // The array index is the reqCode each shortcut must pass: tv_all_order gives 0,
        // rel_payment gives 1, and so on up to rel_complete, which gives 4.
        for (int code = 0; code < shortcuts.length; code++) {
            Intent orders = click(main, shortcuts[code]);
            assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(code, orders.getIntExtra("reqCode", -1));
        }
        assertEquals(ShoppingCardActivity.class.getName(), click(main, R.id.rel_shopping_cart).getComponent().getClassName());
        Intent addresses = click(main, R.id.rel_address);
        assertEquals(ManageAddressActivity.class.getName(), addresses.getComponent().getClassName());
        // The default is true, so the assert fails both when the extra is true and when it is
        // missing.
        assertFalse(addresses.getBooleanExtra("isOrder", true));
        assertEquals(ForgetPasswordActivity.class.getName(), click(main, R.id.rel_change_password).getComponent().getClassName());

        feedback(main, "More fruit, please");
        waitFor("the feedback to be sent", () -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // The feedback text must reach the server log tagged with this user's id.
        assertTrue(new String(java.nio.file.Files.readAllBytes(SERVER_LOG.toPath()), "UTF-8")
                .contains("feedback from user " + user.getId() + ": More fruit, please"));
        // The empty-feedback toast is read at once, without waiting, so this refusal happens
        // before any call is made.
        feedback(main, "");
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAnsweredAfterLeaving() throws Exception {
        newUserLoggedIn();
        // The controller is kept so that the activity's lifecycle can be driven after the feedback
        // is sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_me).performClick();
        // The feedback is sent while calls are held, so its answer comes only after the activity
        // has been left. The thanks toast must still appear.
        CountDownLatch held = holdCalls();
        feedback(controller.get(), "Bigger eggs");
        leaveThenAnswer(controller, held);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutNeedsLogin() {
        MainActivity main = meTab();
        assertEquals(LoginActivity.class.getName(), click(main, R.id.rel_payment).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(main, R.id.rel_shopping_cart).getComponent().getClassName());
        // finish() in onCreate: Android goes on to onDestroy, not onResume
        assertTrue(Robolectric.buildActivity(ManageAddressActivity.class, click(main, R.id.rel_address)).create().get().isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The feedback dialog still opens when logged out, since the helper asserts that it is
        // showing. Only submitting it is refused.
        feedback(main, "Hello");
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteAndServiceDialogsShowTheirPictures() {
        MainActivity main = meTab();
        // Both rows open the same kind of picture dialog, so the same checks run for each.
        for (int id : new int[]{R.id.rel_invite, R.id.rel_service}) {
            main.findViewById(id).performClick();
            // This is a plain dialog rather than a dialog fragment, so it is found through
            // ShadowDialog instead of the dialog helper.
            InviteDialog dialog = (InviteDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ImageView image = dialog.findViewById(R.id.iv_image);
            // The picture arrives after a round trip, so the test waits until a drawable has been
            // set.
            waitFor("the picture from the server", () -> image.getDrawable() != null);
            dialog.findViewById(R.id.iv_close).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void logOutAfterConfirm() throws Exception {
        newUserLoggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_tab_me).performClick();
        idle();
        main.findViewById(R.id.rel_log_out).performClick();
        dialog(main, com.sybenex.ecommerce.widget.ConfirmDialog.class).findViewById(R.id.tv_cancel).performClick();
        // Cancelling the confirm dialog must keep the user logged in.
        assertTrue(BaseActivity.userinfo != null);

        main.findViewById(R.id.rel_log_out).performClick();
        dialog(main, com.sybenex.ecommerce.widget.ConfirmDialog.class).findViewById(R.id.tv_sure).performClick();
        assertNull(BaseActivity.userinfo);
        // The default "x" tells a stored empty string apart from a missing key; only the stored
        // empty string passes.
        assertEquals("", new SharedPreferencesUtils(main).getSharedPreference("userinfo", "x"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle();
        // After log-out, the first fragment the manager holds must be shown again, not left
        // hidden.
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        // The name and points are read after the resume. The joined string must equal the
        // not-logged-in text followed by "|", so the points text must be empty.
        controller.pause().resume(); // back from the login screen
        assertEquals(main.getString(R.string.not_logged_in) + "|", ((TextView) main.findViewById(R.id.tv_user_name)).getText()
                + "|" + ((TextView) main.findViewById(R.id.tv_Integration)).getText());
        // Logged out, the cart tab shows the login prompt and hides the cart.
        main.findViewById(R.id.tv_tab_cart).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_shopping_cart).getVisibility());
    }
}
