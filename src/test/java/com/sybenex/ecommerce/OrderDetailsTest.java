/*
 * Exercises the order details screen on orders made through the server API, one for each status
 * case: shipping can be reminded, unpaid, and delivering. Each test builds the screen with the
 * order as the serialized "data" extra. It then waits for the address and lines, which load
 * asynchronously, before checking totals and the one action button whose label and behaviour
 * follow the status. Dialogs are found through OrderTest.dialog by class name tag. The payment
 * test keeps the ActivityController so the screen can be paused and resumed.
 */
package com.sybenex.ecommerce;

import static com.sybenex.ecommerce.OrderTest.dialog;
import static com.sybenex.ecommerce.OrderTest.newOrder;
import static com.sybenex.ecommerce.OrderTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.OrderDetailsActivity;
import com.sybenex.ecommerce.net.resp.GetOrderListResp;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.widget.ChoosePayTyteDialog;
import com.sybenex.ecommerce.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Order details (OrderDetailsActivity): lines, address, totals, remove, remind, contact, pay again. */
public class OrderDetailsTest extends AppTestBase {

    /**
     * setup runs create, start and resume; the controller is returned instead of the activity so a
     * test can drive later lifecycle steps.
     */
    static ActivityController<OrderDetailsActivity> open(GetOrderListResp order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("data", order);
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the pay type dialog from the pay now button, then clicks the row with the given view
     * id.
     */
    static void choosePayType(OrderDetailsActivity details, int type) {
        details.findViewById(R.id.tv_pay_now).performClick();
        dialog(details, ChoosePayTyteDialog.class).getView().findViewById(type).performClick();
    }

    @Test
    public void showsLinesAddressAndTotalsAndRemindsShipping() throws Exception {
        // Pay type "4" gives an order whose action is the shipping reminder; it holds 2 x 3.20 =
        // 6.40 of goods, plus 5.00 freight and 0.00 GST, so the total is 11.40.
        GetOrderListResp order = newOrder(newUserLoggedIn(), "4");
        OrderDetailsActivity details = open(order).get();

        // Address and item rows load after opening, so both are waited for before anything is
        // read.
        waitFor("the address and the lines", () -> text(details, R.id.tv_address).length() > 0
                && texts(details.findViewById(R.id.rcv_order)).contains("Test item"));
        assertEquals("Ann    0422222222\nAnn Rd", text(details, R.id.tv_address));
        assertTrue(texts(details.findViewById(R.id.rcv_order)).containsAll(java.util.Arrays.asList("x2", "1 pack")));
        assertEquals("待发货", text(details, R.id.tv_staus));
        assertEquals(order.getOrderCode(), text(details, R.id.tv_order_code));
        assertEquals("$6.40", text(details, R.id.tv_total_price));
        assertEquals("$5.00", text(details, R.id.tv_freight));
        assertEquals("$0.00", text(details, R.id.tv_GST));
        assertEquals("$11.40", text(details, R.id.tv_total));
        // The pay bar is hidden for this status; the unpaid order in the payment test is the one
        // that uses it.
        assertEquals(View.GONE, details.findViewById(R.id.ll_pay).getVisibility());

        assertEquals("Remind shipping", text(details, R.id.tv_event));
        details.findViewById(R.id.tv_event).performClick();
        waitFor("the reminder", () -> "The seller has been reminded to ship".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void removingAnUnpaidOrderAsksFirstAndTakesItOffTheLists() throws Exception {
        LoginResp user = newUserLoggedIn();
        GetOrderListResp order = newOrder(user, "1");
        OrderDetailsActivity details = open(order).get();
        // For an unpaid order the action button is hidden, and removal goes through tv_cancel
        // instead.
        assertEquals(View.GONE, details.findViewById(R.id.tv_event).getVisibility());

        details.findViewById(R.id.tv_cancel).performClick();
        View confirm = dialog(details, ConfirmDialog.class).getView();
        assertEquals("确定要取消此订单？", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // This tv_cancel is looked up in the dialog's own view; it dismisses the dialog, so the
        // screen stays and the server still lists the order.
        confirm.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(details.isFinishing());
        assertEquals(1, orders(user.getId(), "").size());

        details.findViewById(R.id.tv_cancel).performClick();
        // Confirming removes the order on the server, after which the screen finishes and the
        // user's list is empty.
        dialog(details, ConfirmDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        waitFor("the removal", details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(user.getId(), "").isEmpty());
    }

    @Test
    public void payingAgainReachesThePaymentStandInsAndLeavesItUnpaid() throws Exception {
        LoginResp user = newUserLoggedIn();
        // The controller is kept for the pause and resume further down.
        ActivityController<OrderDetailsActivity> controller = open(newOrder(user, "1"));
        OrderDetailsActivity details = controller.get();

        choosePayType(details, R.id.tv_pay_card);
        waitFor("the card stand-in", () -> shadowOf(details).peekNextStartedActivityForResult() != null);
        // The card row starts the Stripe payment methods screen for a result; answering with
        // RESULT_CANCELED leaves the details screen open.
        Intent card = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("com.stripe.android.view.PaymentMethodsActivity", card.getComponent().getClassName());
        shadowOf(details).receiveResult(card, Activity.RESULT_CANCELED, null);
        assertFalse(details.isFinishing());

        // The next row ends with a toast rather than another screen.
        choosePayType(details, R.id.tv_pay_alipay);
        waitFor("the Alipay stand-in's answer", () -> "在线支付暂不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming makes the screen query the order's status again; the order is still
        // unpaid, so the screen finishes with a cancelled-payment toast.
        controller.pause().resume();
        waitFor("the status query on return", details::isFinishing);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        GetOrderListResp after = orders(user.getId(), "").get(0);
        // The status stays "1", but the pay type has changed from the "1" it was made with to "2".
        assertEquals("1", after.getStaus());
        assertEquals("2", after.getPayType());
    }

    @Test
    public void deliveringOrderContactsTheCourier() throws Exception {
        // The seeded user with id "1" has an order at status "3", the status whose action is
        // contacting the courier.
        seedUserLoggedIn();
        OrderDetailsActivity details = open(orders("1", "3").get(0)).get();

        assertEquals("配送中", text(details, R.id.tv_staus));
        assertEquals("Contact courier", text(details, R.id.tv_event));
        details.findViewById(R.id.tv_event).performClick();
        // The call dialog appears asynchronously, so the wait polls the fragment manager for it.
        waitFor("the call dialog", () -> dialog(details, ConfirmDialog.class) != null);
        assertEquals("拨打电话+61400123456", ((TextView) dialog(details, ConfirmDialog.class).getView()
                .findViewById(R.id.tv_message)).getText().toString());
        dialog(details, ConfirmDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction()); // no call permission granted
    }
}
