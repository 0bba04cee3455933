/*
 * Tests of gift cards: the card list in ShoppingCardActivity, exchanging a CDK through the
 * FeedbackDialog, and choosing a card in ChooseCardActivity to lower a PlaceOrderActivity total.
 * cardList waits until the card list shows exactly the given number of rows. The list and choice
 * tests run as the user set up by seedUserLoggedIn, whose cards include a valid one and an expired
 * one. The exchange test uses a fresh user whose list starts empty. The total test builds a cart
 * for a fresh shopper through CartTest, then switches to the seeded user so the chooser offers
 * that user's cards.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.ChooseCardActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.PlaceOrderActivity;
import com.sybenex.ecommerce.activity.ShoppingCardActivity;
import com.sybenex.ecommerce.fragment.HomeFragmentNew;
import com.sybenex.ecommerce.fragment.ShoppingCartFragment;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.widget.FeedbackDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Gift cards (ShoppingCardActivity, CDK exchange, ChooseCardActivity and the order total). */
public class GiftCardTest extends AppTestBase {

    /**
     * Compares the count of rows laid out on screen with rows, and waits until it is exactly
     * equal.
     */
    static RecyclerView cardList(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.rcv_card);
        waitFor(rows + " cards", () -> list.getChildCount() == rows);
        return list;
    }

    /** Cards list with expired ones marked; "use now" goes back to the home tab. */
    @Test
    public void cardsListAndUseNowGoesHome() throws Exception {
        seedUserLoggedIn();
        // Opening Main on tab 2, the cart, makes the later move to the home tab visible.
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2));
        assertFalse(main.getSupportFragmentManager().getFragments().get(2).isHidden());
        ShoppingCardActivity cards = launch(ShoppingCardActivity.class);
        RecyclerView list = cardList(cards, 2);
        String shown = screenText(cards);
        assertTrue(shown, shown.contains("$10 新人礼品卡") && shown.contains("$5 礼品卡"));
        // Row 0 is the valid card and row 1 the expired one; only the valid one's button can be
        // tapped.
        TextView valid = list.getChildAt(0).findViewById(R.id.tv_use_now);
        TextView expired = list.getChildAt(1).findViewById(R.id.tv_use_now);
        assertEquals("Use now", valid.getText().toString());
        assertEquals("Expired", expired.getText().toString());
        assertFalse(expired.isEnabled());

        valid.performClick();
        idle();
        assertTrue(cards.isFinishing());
        // Only the home and cart fragments are checked: home must be shown and cart hidden after
        // "use now".
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentNew || f instanceof ShoppingCartFragment) {
                assertEquals(f.getClass().getSimpleName(), f instanceof HomeFragmentNew, !f.isHidden());
            }
        }
    }

    /** A CDK exchanges once: its card joins the list, and the same CDK again is refused with a toast. */
    @Test
    public void cdkExchangesOnce() throws Exception {
        newUserLoggedIn();
        ShoppingCardActivity cards = launch(ShoppingCardActivity.class);
        // A new user has no cards, so the empty-state view appears before the first exchange.
        waitFor("the empty list", () -> cards.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        exchange(cards, "GIFT10CCCC");
        cardList(cards, 1);
        assertTrue(screenText(cards), screenText(cards).contains("Use now"));
        // The same code a second time must be refused and must not add a second row.
        exchange(cards, "GIFT10CCCC");
        waitFor("the refusal", () -> "Invalid card code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cardList(cards, 1).getChildCount());
    }

    private static void exchange(ShoppingCardActivity cards, String cdk) {
        cards.findViewById(R.id.tv_exchange).performClick();
        // Lets the dialog fragment be added so that it and its view can be found by the
        // "FeedbackDialog" tag.
        idle();
        View dialog = ((FeedbackDialog) cards.getSupportFragmentManager().findFragmentByTag("FeedbackDialog")).getView();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(cdk);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /** Mango ($24.84) + $5 freight: the $10 card (the expired one is not offered) brings the total to $19.84; a card covering the goods leaves the freight. */
    @Test
    public void chosenCardLowersTotal() throws Exception {
        LoginResp shopper = newUserLoggedIn();
        // The shopper's cart gets spec "2012" of product "201" and spec "1021" of product "102",
        // giving two groups from serverCart.
        CartTest.addToCart(shopper, "201", "2012", 1);
        CartTest.addToCart(shopper, "102", "1021", 1);
        List<GetShoppingCartResp> cart = CartTest.serverCart(shopper);
        // From here on the seeded user is logged in, so the chooser lists that user's cards.
        seedUserLoggedIn();
        // The second cart group, which the test's comment calls the mango, costs $24.84; with $5
        // freight the total is $29.84.
        PlaceOrderActivity order = PlaceOrderTest.openPlaceOrder(new ArrayList<>(cart.subList(1, 2)));
        assertEquals("$29.84", PlaceOrderTest.text(order, R.id.tv_total));

        order.findViewById(R.id.layout_shopping_card).performClick();
        // The card screen is started for a result; its intent is kept to launch the chooser and
        // later to deliver the result.
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(ChooseCardActivity.class.getName(), started.intent.getComponent().getClassName());
        ChooseCardActivity choose = launch(ChooseCardActivity.class, started.intent);
        // Only one row: the seeded user's expired card is not offered.
        RecyclerView list = cardList(choose, 1);
        list.getChildAt(0).performClick();
        idle();
        assertEquals("Chosen", ((TextView) list.getChildAt(0).findViewById(R.id.tv_use_now)).getText().toString());
        choose.findViewById(R.id.tv_ok).performClick();
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chosen card ids come as a comma-ended list, "1," for one card, with its value 10.0
        // and the count "1".
        assertEquals("1,", result.getStringExtra("id"));
        assertEquals(10.0, result.getDoubleExtra("price", 0), 0.001);
        assertEquals("1", result.getStringExtra("num"));

        // Feeding the result back lowers the total by the card's value: 29.84 - 10.00 = 19.84.
        shadowOf(order).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("$19.84", PlaceOrderTest.text(order, R.id.tv_total));
        assertEquals("$10.00  共1张", PlaceOrderTest.text(order, R.id.tv_chose_card));

        // The first group's goods cost no more than $10, so the same $10 result leaves only the $5
        // freight.
        PlaceOrderActivity cheap = PlaceOrderTest.openPlaceOrder(new ArrayList<>(cart.subList(0, 1)));
        cheap.findViewById(R.id.tv_chose_card).performClick();
        shadowOf(cheap).receiveResult(shadowOf(cheap).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("$5.00", PlaceOrderTest.text(cheap, R.id.tv_total));
    }
}
