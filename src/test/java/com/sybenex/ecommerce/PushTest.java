/*
 * Checks that push notifications reach the app's own screens. Two notifications that are only
 * received must raise the home badge to the user's unread count and start no screen. An opened
 * notification must start MessageActivity, whose list must then hold as many messages as the API
 * returned. When logged out, an opened notification starts LoginActivity instead.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.net.req.GetMessageReq;
import com.sybenex.ecommerce.net.resp.GetMessageResp;
import com.sybenex.ecommerce.net.resp.LoginResp;

import org.junit.Test;

import java.util.List;

/** A notification from the push stand-in reaches the app's own handlers. */
public class PushTest extends AppTestBase {

    @Test
    public void receivedNotificationRaisesBadgesAndOpenedOneShowsMessages() throws Exception {
        // the seed user, who has more than one unread message
        LoginResp user = seedUserLoggedIn();
        // The expected counts come from the API with the user's id rather than from fixed numbers,
        // so the test follows whatever the server holds.
        GetMessageReq req = new GetMessageReq();
        req.setCustomId(user.getId());
        List<GetMessageResp> messages = api().getMessage(req).execute().body().getModel();
        MainActivity main = launch(MainActivity.class);
        TextView homeBadge = DetailsTest.badge(main.findViewById(R.id.iv_msg));

        OneSignal.deliverNotification(false);
        OneSignal.deliverNotification(false);
        // A message counts as unread when its status is "1". For example, if 3 of 5 messages have
        // "1", the badge text must become "3".
        waitFor("the unread count", () -> homeBadge.getText().toString().equals(String.valueOf(messages.stream()
                .filter(message -> "1".equals(message.getStaus())).count())));
        assertEquals(View.VISIBLE, homeBadge.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_msg_red).getVisibility());
        // Receiving a notification without opening it must not start any screen.
        assertNull(nextStarted());

        OneSignal.deliverNotification(true);
        // The opened notification's handling has to have run before the started intent is read.
        idle();
        Intent opened = nextStarted();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // Launching with the intent the notification produced gives the message screen the same
        // extras it would get on a device.
        RecyclerView list = launch(MessageActivity.class, opened).findViewById(R.id.rcv_message);
        waitFor("the messages", () -> list.getAdapter().getItemCount() == messages.size());
    }

    @Test
    public void openedNotificationAsksForLoginWhenLoggedOut() {
        OneSignal.deliverNotification(true);
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
