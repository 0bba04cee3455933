/*
 * Tests of the app's launch chain and the main screen's tabs. SplashActivity finishes and starts
 * AdvertisingActivity. That screen shows the static resource drawable and counts down in tv_time,
 * then starts MainActivity on a tap on the label, at the end of the countdown, or not at all after
 * back. Time moves only through the main looper's idleFor, so the countdown's steps follow that
 * clock. tabFragments keeps the four fragments hosted in fl_content, and assertShown checks that
 * just one is visible and that Main stays open.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.AdvertisingActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.SplashActivity;
import com.sybenex.ecommerce.bean.EventBean;
import com.sybenex.ecommerce.fragment.CategoryFragment;
import com.sybenex.ecommerce.fragment.HomeFragmentNew;
import com.sybenex.ecommerce.fragment.ShoppingCartFragment;
import com.sybenex.ecommerce.fragment.UserFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Splash -> Advertising (countdown, skip) -> Main with its four tabs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashThenAdvertisingSkipOpensMainWithFourTabs() {
        // Cleared so the not-null check below proves the splash loaded the image during this run.
        AdvertisingActivity.resource = null;
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the splash to move on", splash::isFinishing);
        Intent next = nextStarted();
        assertEquals(AdvertisingActivity.class.getName(), next.getComponent().getClassName());

        AdvertisingActivity ad = launch(AdvertisingActivity.class, next);
        // the splash image from the server is what the advertising screen shows
        assertNotNull(AdvertisingActivity.resource);
        assertEquals(AdvertisingActivity.resource, ((ImageView) ad.findViewById(R.id.iv_advertising)).getDrawable());
        // After 1.1 s the label shows 4 or 5 before 跳过; either is accepted so the tick timing can
        // vary by one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView time = ad.findViewById(R.id.tv_time);
        assertTrue(time.getText().toString(), time.getText().toString().matches("[45]跳过"));
        // Tapping the label finishes the ad screen and starts Main at once.
        time.performClick();
        assertTrue(ad.isFinishing());
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the cancelled countdown opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(nextStarted());

        MainActivity main = launch(MainActivity.class, next);
        List<Fragment> fragments = tabFragments(main);
        assertTrue(fragments.get(0) instanceof HomeFragmentNew);
        assertTrue(fragments.get(1) instanceof CategoryFragment);
        assertTrue(fragments.get(2) instanceof ShoppingCartFragment);
        assertTrue(fragments.get(3) instanceof UserFragment);
        assertShown(main, 0);
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_category, R.id.tv_tab_cart, R.id.tv_tab_me};
        // The tabs are tapped from last to first, so each tap changes the visible tab and the loop
        // ends on home.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertShown(main, i);
        }
    }

    @Test
    public void countdownEndsInMainWithoutATap() {
        AdvertisingActivity ad = launch(AdvertisingActivity.class);
        // At 5.5 s nothing has started yet and the label reads 0 or 1; 0.6 s more, 6.1 s in all,
        // starts Main and finishes the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertNull(nextStarted());
        assertTrue(((TextView) ad.findViewById(R.id.tv_time)).getText().toString().matches("[01]跳过"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void backDuringCountdownOpensNothing() {
        // Built through a controller so the activity can be taken through pause, stop and destroy
        // after back.
        ActivityController<AdvertisingActivity> ad = Robolectric.buildActivity(AdvertisingActivity.class).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(nextStarted());
    }

    /** Main left before the home, category and cart answers arrive. */
    @Test
    public void leavingMainBeforeItsAnswersArrive() throws Exception {
        seedUserLoggedIn();
        // holdCalls gives a latch that leaveThenAnswer receives together with the set-up
        // MainActivity.
        CountDownLatch held = holdCalls();
        leaveThenAnswer(Robolectric.buildActivity(MainActivity.class).setup(), held);
    }

    /** Main answers the events that nothing else receives: back to home, and the cart count badge. */
    @Test
    public void mainAnswersTurnToMainCartFinishAndCartCount() {
        MainActivity main = launch(MainActivity.class);
        // Both event tags, posted while the Me tab is shown, must bring Main back to home.
        for (int tag : new int[]{EventBean.TRUN_TO_MAIN, EventBean.CART_FNISH}) {
            main.findViewById(R.id.tv_tab_me).performClick();
            idle();
            EventBean<Object> event = new EventBean<>();
            event.setEventTag(tag);
            EventBus.getDefault().post(event);
            idle();
            assertShown(main, 0);
        }
        TextView badge = badgeOf(main.findViewById(R.id.tv_tab_cart));
        assertEquals(View.GONE, badge.getVisibility());
        // A count of 3 shows the badge with "3"; a count of 0 hides it again.
        postCount(3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        postCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static void postCount(int count) {
        EventBean<Integer> event = new EventBean<>();
        event.setEventTag(EventBean.NOTIFY_NUM);
        event.setInfo(count);
        EventBus.getDefault().post(event);
        // Idling lets the event's effects reach the badge before the caller checks it.
        idle();
    }

    /** The badge is the target's sibling in the container it was put in. */
    static TextView badgeOf(View target) {
        // Returns the first TextView sibling that is not the target, and fails when there is none
        // rather than returning null.
        android.view.ViewGroup parent = (android.view.ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) != target && parent.getChildAt(i) instanceof TextView) {
                return (TextView) parent.getChildAt(i);
            }
        }
        throw new AssertionError("no badge beside " + target);
    }

    /** The fragments of fl_content (Glide adds its own, without a view). */
    static List<Fragment> tabFragments(MainActivity main) {
        List<Fragment> tabs = new java.util.ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments whose container is fl_content count as tabs; other fragments in the
            // manager are skipped.
            if (f.getId() == R.id.fl_content) {
                tabs.add(f);
            }
        }
        assertEquals(4, tabs.size());
        return tabs;
    }

    private static void assertShown(MainActivity main, int index) {
        List<Fragment> fragments = tabFragments(main);
        for (int i = 0; i < fragments.size(); i++) {
            // Each tab must be visible exactly when its index is the one expected.
            assertEquals("tab " + i, i == index, !fragments.get(i).isHidden());
        }
        assertFalse(main.isFinishing());
    }
}
