/*
 * Covers the orders screen with its status tabs and holds helpers the other order tests share.
 * newOrder makes orders straight through the server API: it picks a spec with stock, signs the
 * request, creates the order and reads back the newest one. orders lists a user's orders by
 * status. The screen is opened with a reqCode extra that selects the starting tab. Each tab's
 * fragment is found by the tag FragmentPagerAdapter gives it, so its list and buttons can be read
 * once the asynchronous loads arrive.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybenex.ecommerce.activity.OrderActivity;
import com.sybenex.ecommerce.activity.OrderDetailsActivity;
import com.sybenex.ecommerce.bean.JsonDetail;
import com.sybenex.ecommerce.bean.JsonOrder;
import com.sybenex.ecommerce.net.req.CheckStockReq;
import com.sybenex.ecommerce.net.req.CreateOrderReq;
import com.sybenex.ecommerce.net.req.GetOrderListReq;
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.utils.MD5Utils;
import com.sybenex.ecommerce.widget.BaseDialog;
import com.sybenex.ecommerce.widget.ChoosePayTyteDialog;
import com.sybenex.ecommerce.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Orders by status tab (OrderActivity / AllOrderFragment), remind shipping, contact courier, pay. */
public class OrderTest extends AppTestBase {

    /** A commodity id and spec id with stock left (tests on a long-running server use stock up). */
    static String[] inStock() throws Exception {
        // Specs are tried in this order; the first with at least 2 left wins, since newOrder takes
        // 2 units.
        for (String spec : new String[]{"5031", "5011", "4031", "10031", "10021", "7011", "7021", "6031", "4021"}) {
            CheckStockReq req = new CheckStockReq();
            req.setSpecId(spec);
            if (api().checkStock(req).execute().body().getModel() >= 2) {
                // The commodity id is the spec id without its last digit, so spec "5031" gives
                // commodity "503".
                return new String[]{spec.substring(0, spec.length() - 1), spec};
            }
        }
        // Reached only when every listed spec has fewer than 2 left.
        throw new AssertionError("no stock left: restart the server");
    }

    /** An address and an order of 2 x "Test item" ($6.40 + $5 freight) made through the API with the app's sign; the newest is listed first. */
    static GetOrderListResp newOrder(LoginResp user, String payType) throws Exception {
        JsonOrder order = new JsonOrder();
        order.setCustomId(user.getId());
        order.setAddressBookId(AddressTest.newAddress(user, "Ann"));
        order.setShoppingCardId("");
        // The order code is fetched from the server before the order is created.
        order.setOrderCode(api().getOrderCode().execute().body().getModel().getOrderCode());
        order.setFreight("5.00");
        order.setGST("0.00");
        // 11.40 = 2 x 3.20 for the line + 5.00 freight + 0.00 GST; the same literal is used again
        // in the sign below.
        order.setTotal("11.40");
        order.setDeliveryTime("明天 17:00-22:00");
        order.setCustomPhone(user.getPhone());
        order.setPayType(payType);
        JsonDetail line = new JsonDetail();
        String[] item = inStock();
        line.setCommodityId(item[0]);
        line.setCommodityName("Test item");
        line.setSpecId(item[1]);
        line.setSpecName("1 pack");
        line.setNum("2");
        line.setUnitPrice("3.20");
        CreateOrderReq req = new CreateOrderReq();
        req.setJsonOrder(new Gson().toJson(order));
        req.setJsonDetail(new Gson().toJson(new JsonDetail[]{line}));
        // The sign is the MD5 of the user id with the total text appended, so changing the total
        // means changing it in both places.
        req.setSign(MD5Utils.md5(user.getId() + "11.40"));
        assertEquals(0, api().createOrder(req).execute().body().getSuccess());
        // The server lists newest first, so the first order is the one just made.
        return orders(user.getId(), "").get(0);
    }

    static List<GetOrderListResp> orders(String userId, String staus) throws Exception {
        GetOrderListReq req = new GetOrderListReq();
        req.setCustomId(userId);
        // An empty status returns orders of every status, which the other tests rely on.
        req.setStaus(staus);
        return api().getOrderList(req).execute().body().getModel();
    }

    /** The dialog fragment the screen shows, by class name tag. */
    static BaseDialog dialog(FragmentActivity activity, Class<? extends BaseDialog> type) {
        // Runs pending work first so a dialog shown by a preceding click has been added; returns
        // null when no fragment has the tag, which callers poll for.
        idle();
        return (BaseDialog) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    static View tab(OrderActivity orders, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position; a
        // page not yet created makes getView fail with a NullPointerException here.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    static OrderActivity openOrders(int reqCode) {
        // reqCode selects the tab shown on opening; 2 selects position 2, as the first test
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("reqCode", reqCode);
        return launch(OrderActivity.class, intent);
    }

    /** The action button of the list's only row, once the row is there. */
    static TextView rowButton(View tab) {
        RecyclerView list = tab.findViewById(R.id.rcv_all_order);
        // Waits for exactly one row, so the helper suits only lists holding a single order.
        waitFor("the order row", () -> list.getChildCount() == 1);
        return list.getChildAt(0).findViewById(R.id.tv_btn);
    }

    @Test
    public void ordersListUnderAllAndTheirStatusTabAndShippingIsReminded() throws Exception {
        LoginResp user = newUserLoggedIn();
        newOrder(user, "1");
        newOrder(user, "4");
        // The two orders, pay types "1" and "4", fall under different status tabs; the screen
        // opens on tab 2.
        OrderActivity orders = openOrders(2);

        assertEquals(2, ((TabLayout) orders.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // Tabs load separately, so the first two are awaited before any is read.
        waitFor("all four tabs loaded", () -> texts(tab(orders, 0)).contains("待发货") && texts(tab(orders, 1)).contains("待付款"));
        assertTrue(texts(tab(orders, 0)).containsAll(Arrays.asList("待付款", "待发货", "Test item", "共2件商品", "$11.40")));
        assertFalse(texts(tab(orders, 1)).contains("待发货"));
        assertTrue(texts(tab(orders, 1)).contains("Pay now"));
        assertFalse(texts(tab(orders, 2)).contains("待付款"));
        // Tab 3 holds neither order and shows its empty view.
        assertEquals(View.VISIBLE, tab(orders, 3).findViewById(R.id.ll_no_data).getVisibility());

        TextView remind = rowButton(tab(orders, 2));
        assertEquals("Remind shipping", remind.getText().toString());
        remind.performClick();
        waitFor("the reminder", () -> "The seller has been reminded to ship".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deliveringOrderCallsTheCourierAndDoneTabListsFinishedOrders() throws Exception {
        // The seeded user already has orders in the later statuses, so no order is made.
        seedUserLoggedIn();
        OrderActivity orders = openOrders(3);

        TextView contact = rowButton(tab(orders, 3));
        assertTrue(texts(tab(orders, 3)).contains("配送中"));
        assertEquals("Contact courier", contact.getText().toString());
        contact.performClick();
        waitFor("the call dialog", () -> dialog(orders, ConfirmDialog.class) != null);
        View call = dialog(orders, ConfirmDialog.class).getView();
        assertEquals("拨打电话+61400123456", ((TextView) call.findViewById(R.id.tv_message)).getText().toString());
        call.findViewById(R.id.tv_sure).performClick();
        // Without CALL_PHONE the confirm falls back to ACTION_DIAL; after the grant below, the
        // same button sends ACTION_CALL.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400123456", dial.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.tv_sure).performClick();
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());

        TextView done = rowButton(tab(orders, 4));
        assertTrue(texts(tab(orders, 4)).contains("已完成"));
        // A finished order has no action, so its button is hidden.
        assertEquals(View.GONE, done.getVisibility());
    }

    /** The orders screen left before its lists arrive. */
    @Test
    public void leavingOrdersBeforeTheListsArrive() throws Exception {
        seedUserLoggedIn();
        // The latch is taken before the screen is built, then passed with the set-up controller to
        // leaveThenAnswer.
        CountDownLatch held = holdCalls();
        // reqCode 0 opens the screen on the first tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("reqCode", 0);
        leaveThenAnswer(Robolectric.buildActivity(OrderActivity.class, intent).setup(), held);
    }

    @Test
    public void payNowOpensTheOrderWhosePaymentStandInsLeaveItUnpaid() throws Exception {
        LoginResp user = newUserLoggedIn();
        GetOrderListResp unpaid = newOrder(user, "1");
        OrderActivity orders = openOrders(1);

        // The row button on the unpaid tab opens the details screen with that order as the "data"
        // extra.
        rowButton(tab(orders, 1)).performClick();
        Intent intent = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(unpaid.getId(), ((GetOrderListResp) intent.getSerializableExtra("data")).getId());
        OrderDetailsActivity details = launch(OrderDetailsActivity.class, intent);
        details.findViewById(R.id.tv_pay_now).performClick();
        BaseDialog payTypes = dialog(details, ChoosePayTyteDialog.class);
        payTypes.getView().findViewById(R.id.tv_pay_wechat).performClick();
        waitFor("the WeChat stand-in's answer", () -> "在线支付暂不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // Queried by status "1", the order is still unpaid after the chosen row's toast.
        assertEquals("1", orders(user.getId(), "1").get(0).getStaus());
    }
}
