/*
 * Drives the cart tab of MainActivity against the running backend: each test fills a new user's
 * cart through the API with addToCart, opens the tab with openCart, then clicks row and bottom-bar
 * controls and checks the rendered rows and total and, through serverCart, what the server stored.
 * The helpers lines, line, checkAll and text read the fragment's view; lines runs the main looper
 * first so the nested group-then-line lists are laid out. Quantity changes and deletes go over the
 * network and are awaited with waitFor, while a tick change is checked at once.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.PlaceOrderActivity;
import com.sybenex.ecommerce.fragment.ShoppingCartFragment;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.LoginResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cart tab (ShoppingCartFragment in MainActivity). */
public class CartTest extends AppTestBase {

    /**
     * Adds a line straight through the API rather than the UI; the quantity is sent as a string,
     * and a success code other than 0 fails the test.
     */
    static void addToCart(LoginResp user, String commodityId, String specId, int num) throws Exception {
        AddShoppingCartReq req = new AddShoppingCartReq();
        req.setCustomId(user.getId());
        req.setCommodityId(commodityId);
        req.setSpecId(specId);
        req.setNum(String.valueOf(num));
        assertEquals(0, api().addShoppingCart(req).execute().body().getSuccess());
    }

    /**
     * Reads the cart as the server holds it: a list of groups whose getCommoditys lists the lines,
     * so get(0).getCommoditys().get(0) is the first line of the first group.
     */
    static List<GetShoppingCartResp> serverCart(LoginResp user) throws Exception {
        GetShoppingCartReq req = new GetShoppingCartReq();
        req.setCustomId(user.getId());
        return api().getShoppingCart(req).execute().body().getModel();
    }

    /** Main on the cart tab; the cart fragment's view. */
    static View openCart() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_cart).performClick();
        // The looper is run so the work posted by the tab click is done before the fragments are
        // searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no cart fragment");
    }

    /** The cart's line rows (item_shopping_cart), in list order. */
    static List<View> lines(View cart) {
        idle();
        List<View> out = new ArrayList<>();
        // The outer list has one item per group, each holding its own RecyclerView of lines, so
        // only rows laid out in both lists are returned.
        RecyclerView groups = cart.findViewById(R.id.rcv_shopping_card);
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView child = groups.getChildAt(i).findViewById(R.id.rcv_shopping_card_child);
            for (int j = 0; j < child.getChildCount(); j++) {
                out.add(child.getChildAt(j));
            }
        }
        return out;
    }

    static View line(View cart, String name) {
        for (View v : lines(cart)) {
            // The whole name must match; with no match the test fails naming the line instead of
            // hitting a null.
            if (name.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no cart line " + name);
    }

    /** The check-all box of the bottom bar (the rows' boxes share its id). */
    static CheckBox checkAll(View cart) {
        // Every row's box has the same id, so findViewById on the cart could return a row's box;
        // the bottom one is taken as the first child of the layout holding rel_total.
        return (CheckBox) ((ViewGroup) cart.findViewById(R.id.rel_total).getParent()).getChildAt(0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Broccoli (bargain $2.80 of unit $3.50) and 2 x apples ($5.50): grouped, all ticked, badge 2, go to pay. */
    @Test
    public void cartListsTicksTotalsAndGoesToPay() throws Exception {
        LoginResp user = newUserLoggedIn();
        // Broccoli, 1 at $2.80, and apples, 2 at $5.50, land in different groups.
        addToCart(user, "101", "1011", 1);
        addToCart(user, "202", "2021", 2);
        View cart = openCart();
        waitFor("the cart lines", () -> lines(cart).size() == 2);
        List<String> shown = texts(cart);
        // The 蔬菜 heading must come before the 水果 heading; the shown texts go into the failure
        // message.
        assertTrue(shown.toString(), shown.indexOf("蔬菜") >= 0 && shown.indexOf("水果") > shown.indexOf("蔬菜"));
        // Every line is ticked on open: 2.80 + 2 × 5.50 = 13.80.
        assertEquals("$13.80", text(cart, R.id.tv_total));
        assertTrue(checkAll(cart).isChecked());
        MainActivity main = (MainActivity) cart.getContext();
        // The badge after the tab label counts lines, not units: 2, though 3 units are in the
        // cart.
        assertTrue(screenText(main).contains("Cart | 2"));

        View apples = line(cart, "红富士苹果");
        ((CheckBox) apples.findViewById(R.id.cb_all_choose)).performClick();
        // Only broccoli stays ticked, giving 2.80, and the check-all box clears itself.
        assertEquals("$2.80", text(cart, R.id.tv_total));
        assertFalse(checkAll(cart).isChecked());
        checkAll(cart).performClick();
        assertEquals("$13.80", text(cart, R.id.tv_total));

        line(cart, "西兰花").findViewById(R.id.tv_add).performClick();
        // Plus goes through the server, so the new total is awaited: 2 × 2.80 + 2 × 5.50 = 16.60.
        waitFor("the quantity to go up", () -> "$16.60".equals(text(cart, R.id.tv_total)));
        assertEquals("2", text(line(cart, "西兰花"), R.id.tv_num));
        // The server's first group is the one checked first above, so its first line is broccoli,
        // now at 2.
        assertEquals(2, serverCart(user).get(0).getCommoditys().get(0).getNum());

        ((CheckBox) line(cart, "西兰花").findViewById(R.id.cb_all_choose)).performClick();
        // Broccoli was just unticked, so only apples go to pay.
        cart.findViewById(R.id.tv_todo).performClick();
        Intent pay = nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0", pay.getStringExtra("type"));
        // Robolectric records the intent without starting the screen, so it is launched by hand
        // with the same extras.
        PlaceOrderActivity order = launch(PlaceOrderActivity.class, pay);
        RecyclerView rows = order.findViewById(R.id.rcv_order);
        idle();
        assertEquals(1, rows.getChildCount());
        assertTrue(texts(rows).contains("红富士苹果"));
    }

    /** Minus stops at 1; edit mode deletes the ticked lines (none ticked: refused); an emptied cart shows the no-data view. */
    @Test
    public void quantityFloorAndEditModeDelete() throws Exception {
        LoginResp user = newUserLoggedIn();
        // Two 小白菜 in one group and one 香蕉 in another.
        addToCart(user, "102", "1021", 2);
        addToCart(user, "203", "2031", 1);
        View cart = openCart();
        waitFor("the cart lines", () -> lines(cart).size() == 2);
        line(cart, "小白菜").findViewById(R.id.tv_reduce).performClick();
        // From 2 the minus reaches 1 through the server.
        waitFor("the quantity to go down", () -> "1".equals(text(line(cart, "小白菜"), R.id.tv_num)));
        line(cart, "小白菜").findViewById(R.id.tv_reduce).performClick();
        // At 1 the minus must change nothing, so the looper is only drained, then screen and
        // server must both still show 1.
        idle();
        assertEquals("1", text(line(cart, "小白菜"), R.id.tv_num));
        assertEquals(1, serverCart(user).get(0).getCommoditys().get(0).getNum());

        cart.findViewById(R.id.tv_control).performClick();
        assertEquals("Delete", text(cart, R.id.tv_todo));
        // Lines start ticked, so this click unticks them all and the delete below has nothing to
        // act on.
        checkAll(cart).performClick();
        cart.findViewById(R.id.tv_todo).performClick();
        assertEquals("Please choose the goods to delete", ShadowToast.getTextOfLatestToast());
        ((CheckBox) line(cart, "香蕉").findViewById(R.id.cb_all_choose)).performClick();
        cart.findViewById(R.id.tv_todo).performClick();
        // With 香蕉 ticked the delete reaches the server; afterwards the bar has left edit mode and
        // shows Go to pay again.
        waitFor("the deleted line to go", () -> lines(cart).size() == 1);
        assertEquals("Go to pay", text(cart, R.id.tv_todo));
        assertEquals(1, serverCart(user).size());
        assertEquals("小白菜", serverCart(user).get(0).getCommoditys().get(0).getName());

        // The row's own delete button removes the last line; the empty cart also hides the edit
        // toggle.
        line(cart, "小白菜").findViewById(R.id.tv_delet).performClick();
        waitFor("the no-data view", () -> cart.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, serverCart(user).size());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_control).getVisibility());
    }

    /** The row that takes a deleted row's place in its group shows its own tick. */
    @Test
    public void rowTakingADeletedRowsPlaceKeepsItsOwnTick() throws Exception {
        LoginResp user = newUserLoggedIn();
        addToCart(user, "101", "1011", 1);
        addToCart(user, "102", "1021", 1);
        View cart = openCart();
        waitFor("the cart lines", () -> lines(cart).size() == 2);
        ((CheckBox) line(cart, "小白菜").findViewById(R.id.cb_all_choose)).performClick();
        // Both lines share one group; once broccoli goes, 小白菜 takes the slot whose box was ticked.
        line(cart, "西兰花").findViewById(R.id.tv_delet).performClick();
        waitFor("the deleted line to go", () -> lines(cart).size() == 1);
        // It must keep its own untick, and with nothing ticked the total is 0.00.
        assertFalse(((CheckBox) line(cart, "小白菜").findViewById(R.id.cb_all_choose)).isChecked());
        assertEquals("$0.00", text(cart, R.id.tv_total));
    }

    /** Logged out: the login view, whose button opens login. */
    @Test
    public void loggedOutShowsLogin() {
        // No login is set up and resetAppState leaves the app logged out.
        View cart = openCart();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_shopping_cart).getVisibility());
        cart.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
