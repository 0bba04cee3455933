/*
 * Drives the place order screen from a server cart to a finished order, and checks the money, the
 * pay types and where each path leads. userWithCart makes a user with a default address and cart
 * lines. The address is set on the server and in the static and preference the app reads.
 * openPlaceOrder opens the screen as the cart does: ticked ids go into
 * ShopingCartAdapter.choseIdList and the cart goes into the "data" extra. Paying takes a delivery
 * day, then confirm, a freight hint when freight applies, the pay type dialog and, on delivery,
 * one more confirm.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybenex.ecommerce.activity.ManageAddressActivity;
import com.sybenex.ecommerce.activity.OrderActivity;
import com.sybenex.ecommerce.activity.PaySuccessActivity;
import com.sybenex.ecommerce.activity.PlaceOrderActivity;
import com.sybenex.ecommerce.adapter.ShopingCartAdapter;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.net.req.DefaultAddressReq;
import com.sybenex.ecommerce.net.req.GetOrderListReq;
import com.sybenex.ecommerce.net.req.RemoveOrderReq;
import com.sybenex.ecommerce.net.req.SaveAddressBookReq;
import com.sybenex.ecommerce.net.resp.Address;
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.SharedPreferencesUtils;
import com.sybenex.ecommerce.widget.BaseDialog;
import com.sybenex.ecommerce.widget.ChoosePayTyteDialog;
import com.sybenex.ecommerce.widget.ConfirmDialog;
import com.sybenex.ecommerce.widget.FeedbackDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

/** Place order (PlaceOrderActivity), pay types, pay success / unpaid orders. */
public class PlaceOrderTest extends AppTestBase {

    /** A fresh user with a default address (stored as login stores it) and these cart lines: commodity, spec, num. */
    static LoginResp userWithCart(String... lines) throws Exception {
        LoginResp user = newUserLoggedIn();
        String id = newAddress(user, "Ann", "1 Test St").getId();
        DefaultAddressReq def = new DefaultAddressReq();
        def.setCustomId(user.getId());
        def.setAddressBookId(id);
        assertEquals(0, api().defaultAddress(def).execute().body().getSuccess());
        // The id is set in both places the app reads; the missing-address test later clears the
        // preference again.
        BaseActivity.addressBookId = id;
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).put("addressBookId", id);
        // Arguments come in triples of commodity id, spec id and count; a length that is not a
        // multiple of 3 fails on the index.
        for (int i = 0; i < lines.length; i += 3) {
            CartTest.addToCart(user, lines[i], lines[i + 1], Integer.parseInt(lines[i + 2]));
        }
        return user;
    }

    static Address newAddress(LoginResp user, String receiver, String street) throws Exception {
        Address address = new Address();
        address.setCustomId(user.getId());
        address.setReceiver(receiver);
        address.setPhone("0411111111");
        address.setAddress(street);
        SaveAddressBookReq save = new SaveAddressBookReq();
        save.setJsonData(new Gson().toJson(address));
        // The save answer's model is the new id, set back on the object so tests can compare it
        // with an order's address.
        address.setId((String) api().saveAddressBook(save).execute().body().getModel());
        return address;
    }

    /** Place order for the whole cart, all ticked, as the cart's "go to pay" opens it; waits for code and address. */
    static PlaceOrderActivity openPlaceOrder(List<GetShoppingCartResp> cart) {
        // choseIdList is static, so it is cleared first; otherwise ids from an earlier open would
        // stay ticked.
        ShopingCartAdapter.choseIdList.clear();
        for (GetShoppingCartResp group : cart) {
            for (GetShoppingCartResp.Commoditys c : group.getCommoditys()) {
                ShopingCartAdapter.choseIdList.add(c.getId());
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class)
                .putExtra("type", "0").putExtra("data", (Serializable) cart);
        PlaceOrderActivity order = launch(PlaceOrderActivity.class, intent);
        // The order code and the address both load after opening, so the screen is returned only
        // once both show text.
        waitFor("order code and address", () -> text(order, R.id.tv_order_code).length() > 0
                && text(order, R.id.tv_address).length() > 0);
        return order;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View dialogView(FragmentActivity activity, Class<? extends BaseDialog> type) {
        idle();
        BaseDialog dialog = (BaseDialog) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        // Unlike OrderTest.dialog, this fails at once, naming the dialog, when it is missing.
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        return dialog.getView();
    }

    static void pickFirstDay(PlaceOrderActivity order) {
        order.findViewById(R.id.tv_time).performClick();
        // The delivery day picker is an AlertDialog; item 0 is the first day offered.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /** Pays with the given pay type row of the pay type dialog (free freight: no hint dialog first). */
    static void pay(PlaceOrderActivity order, int payRow) {
        // A confirm without a day is refused, so the day is picked first.
        pickFirstDay(order);
        order.findViewById(R.id.tv_confirm).performClick();
        // The pay type dialog is expected directly, so only carts with free freight fit this
        // helper.
        dialogView(order, ChoosePayTyteDialog.class).findViewById(payRow).performClick();
    }

    static List<GetOrderListResp> orders(LoginResp user) throws Exception {
        GetOrderListReq req = new GetOrderListReq();
        req.setCustomId(user.getId());
        req.setStaus("");
        return api().getOrderList(req).execute().body().getModel();
    }

    static Intent assertStarted(Activity from, Class<?> type) {
        // The place order screen finishes when it moves on, so the wait watches for that before
        // reading the recorded start.
        waitFor(type.getSimpleName() + " to open", () -> from.isFinishing());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (type == OrderActivity.class) {
            // -1 is the fallback when the extra is missing, so a missing reqCode fails as well as
            // a wrong one.
            assertEquals(1, next.getIntExtra("reqCode", -1));
        }
        return next;
    }

    /** Seeds ($4.50, GST 1/11) + 2 x bananas ($7.80): under $49, so $5 freight (after the hint), day, remark, bank card on delivery. */
    @Test
    public void placeOrderBankCardOnDelivery() throws Exception {
        // Seeds 4.50 + bananas 7.80 = 12.30; GST is 4.50 / 11 = 0.409, shown as 0.41; goods 12.30
        // - 0.41 = 11.89, and 11.89 + 0.41 + 5.00 freight = 17.30.
        LoginResp user = userWithCart("803", "8031", "1", "203", "2031", "2");
        PlaceOrderActivity order = openPlaceOrder(CartTest.serverCart(user));
        assertTrue(text(order, R.id.tv_address).startsWith("Ann    0411111111"));
        assertEquals("$11.89", text(order, R.id.tv_total_price));
        assertEquals("$0.41", text(order, R.id.tv_GST));
        assertEquals("$5.00", text(order, R.id.tv_freight));
        assertEquals("$17.30", text(order, R.id.tv_total));
        // Tapping the address asks for a choice with isOrder set; the result is delivered by hand
        // with a new address under ChooseAddress_RequestTag.
        order.findViewById(R.id.tv_address).performClick();
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        assertTrue(choose.getBooleanExtra("isOrder", false));
        Address other = newAddress(user, "Bob", "2 Other Rd");
        shadowOf(order).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra(PlaceOrderActivity.ChooseAddress_RequestTag, other));
        assertTrue(text(order, R.id.tv_address).contains("2 Other Rd"));

        pickFirstDay(order);
        String day = text(order, R.id.tv_time);
        assertTrue(day, day.endsWith("17:00-22:00"));
        order.findViewById(R.id.tv_remark).performClick();
        View remark = dialogView(order, FeedbackDialog.class);
        ((EditText) remark.findViewById(R.id.edt_content)).setText("ring twice");
        remark.findViewById(R.id.tv_sure).performClick();
        assertEquals("ring twice", text(order, R.id.tv_remark));

        // Below the free-freight limit, the confirm first shows the freight hint, whose sure opens
        // the pay type dialog.
        order.findViewById(R.id.tv_confirm).performClick();
        dialogView(order, ConfirmDialog.class).findViewById(R.id.tv_sure).performClick();
        dialogView(order, ChoosePayTyteDialog.class).findViewById(R.id.tv_pay_bank_card).performClick();
        // Paying by bank card on delivery asks for one more confirmation before the order is made.
        dialogView(order, ConfirmDialog.class).findViewById(R.id.tv_sure).performClick();
        PaySuccessActivity done = launch(PaySuccessActivity.class, assertStarted(order, PaySuccessActivity.class));
        assertTrue(screenText(done).contains("Payment successful"));
        done.findViewById(R.id.tv_to_order).performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());

        GetOrderListResp made = orders(user).get(0);
        // This path leaves status "2" with pay type "4", unlike the online paths, whose orders
        // stay at "1".
        assertEquals("2", made.getStaus());
        assertEquals("4", made.getPayType());
        assertEquals(17.30, made.getTotal(), 0.001);
        assertEquals(5.0, made.getFreight(), 0.001);
        assertEquals(day, made.getDeliveryTime());
        assertEquals("ring twice", made.getRemake());
        assertEquals(other.getId(), made.getAddressBookId());
        assertEquals(text(order, R.id.tv_order_code), made.getOrderCode());
        // Making the order empties the server cart.
        assertEquals(0, CartTest.serverCart(user).size());
    }

    /** 2 x mango (bargain $24.84): free freight; Stripe card, Alipay and WeChat each create an order left unpaid -> unpaid orders (then cancelled). */
    @Test
    public void onlinePaymentsLeaveUnpaidOrders() throws Exception {
        // 2 x 24.84 = 49.68 passes the 49.0 limit, so freight is free and the total is the goods
        // alone.
        LoginResp user = userWithCart("201", "2012", "2");
        List<GetShoppingCartResp> cart = CartTest.serverCart(user);
        PlaceOrderActivity order = openPlaceOrder(cart);
        assertEquals("已满$49.0免运费", text(order, R.id.tv_freight));
        assertEquals("$49.68", text(order, R.id.tv_total));
        pay(order, R.id.tv_pay_card);
        waitFor("the card screen", () -> shadowOf(order).peekNextStartedActivityForResult() != null);
        // Cancelling the card screen still leaves an order behind, and the screen moves on to the
        // orders list.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertStarted(order, OrderActivity.class);

        // The same cart list is reused, and each open makes its own order, three in all.
        PlaceOrderActivity alipay = openPlaceOrder(cart);
        pay(alipay, R.id.tv_pay_alipay);
        assertStarted(alipay, OrderActivity.class);
        PlaceOrderActivity wechat = openPlaceOrder(cart);
        pay(wechat, R.id.tv_pay_wechat);
        assertStarted(wechat, OrderActivity.class);

        List<GetOrderListResp> made = orders(user);
        assertEquals(3, made.size());
        for (GetOrderListResp o : made) {
            assertEquals("1", o.getStaus());
            assertEquals(49.68, o.getTotal(), 0.001);
            RemoveOrderReq remove = new RemoveOrderReq();
            remove.setOrderId(o.getId());
            // Each unpaid order is removed again through the API; the answer is not checked.
            api().removeOrder(remove).execute();
        }
    }

    /** No delivery day: refused with a toast. No default address: the address dialog, whose sure opens addresses. */
    @Test
    public void dayRequiredAndAddressAskedFor() throws Exception {
        LoginResp user = userWithCart("502", "5021", "1");
        PlaceOrderActivity order = openPlaceOrder(CartTest.serverCart(user));
        order.findViewById(R.id.tv_confirm).performClick();
        idle();
        // Without a day, confirming only shows a toast and starts no screen.
        assertEquals("Please choose a delivery day", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());

        // Clearing the stored id makes the screen find no default address, though the server still
        // has one.
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).put("addressBookId", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class)
                .putExtra("type", "0").putExtra("data", (Serializable) CartTest.serverCart(user));
        PlaceOrderActivity noAddress = launch(PlaceOrderActivity.class, intent);
        // Here the screen asks through a ConfirmDialog, whose sure starts address management.
        View ask = dialogView(noAddress, ConfirmDialog.class);
        assertTrue(texts(ask).contains("You have no delivery address yet. Add one now?"));
        ask.findViewById(R.id.tv_sure).performClick();
        assertEquals(ManageAddressActivity.class.getName(), shadowOf(noAddress).getNextStartedActivity().getComponent().getClassName());
    }
}
