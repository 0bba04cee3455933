/*
 * Checks the messages screen against the one unread message a new user receives, and that reading
 * it clears every unread mark: the row's red dot, the count badge on the home message icon and the
 * dot on the Me tab. MainActivity is launched first and kept, so its views can be watched while
 * MessageActivity marks the message read. A second test covers the logged-out path, where opening
 * messages leads on to login.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.net.req.GetMessageReq;
import com.sybenex.ecommerce.net.resp.LoginResp;

import org.junit.Test;

/** Messages list, mark read, unread count -> home icon badge and Me tab dot. */
public class MessageTest extends AppTestBase {

    @Test
    public void listsMessagesMarksReadAndBadgesFollowUnreadCount() throws Exception {
        // A new user gets one unread welcome message from the server.
        LoginResp user = newUserLoggedIn();
        MainActivity main = launch(MainActivity.class);
        // The badge should read 1 for the single unread message.
        TextView homeBadge = DetailsTest.badge(main.findViewById(R.id.iv_msg));
        View meDot = main.findViewById(R.id.view_msg_red);

        MessageActivity messages = launch(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rcv_message);
        waitFor("the messages", () -> list.getAdapter().getItemCount() == 1);
        // Runs pending main-looper work so the row is laid out and getChildAt(0) returns it.
        idle();
        View row = list.getChildAt(0);
        assertEquals("欢迎", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_red).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("1", homeBadge.getText().toString());
        assertEquals(View.VISIBLE, homeBadge.getVisibility());
        assertEquals(View.VISIBLE, meDot.getVisibility());

        // Clicking the row marks it read; the badges in MainActivity then follow an unread count
        // of zero.
        row.performClick();
        waitFor("the badges to clear", () -> homeBadge.getVisibility() == View.GONE && meDot.getVisibility() == View.GONE);
        idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_red).getVisibility());
        GetMessageReq req = new GetMessageReq();
        req.setCustomId(user.getId());
        // On the server the read message now has status "2".
        assertEquals("2", api().getMessage(req).execute().body().getModel().get(0).getStaus());
    }

    @Test
    public void messageIconOfMeTabAsksForLoginWhenLoggedOut() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.iv_message).performClick();
        Intent messages = nextStarted();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        // Without a session, MessageActivity starts the login screen as soon as it opens.
        launch(MessageActivity.class, messages);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
