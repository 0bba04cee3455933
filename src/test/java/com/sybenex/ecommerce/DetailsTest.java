/*
 * Robolectric tests of the product details screen that check what it shows against the server's
 * own answers. openDetails starts DetailsActivity with a product id in the "data" extra and waits
 * until the product name is filled in. The cart tests log a user in with newUserLoggedIn before
 * opening the screen, tap its views, and read the resulting cart back through api(). addToCart
 * fills the cart through the API without the screen, so a test can start from a known cart or from
 * a full stock.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.PlaceOrderActivity;
import com.sybenex.ecommerce.adapter.ShopingCartAdapter;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.req.CheckStockReq;
import com.sybenex.ecommerce.net.req.GetShoppingCartReq;
import com.sybenex.ecommerce.net.resp.GetShoppingCartResp;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.sybenex.ecommerce.widget.BadgeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Product details (DetailsActivity). */
public class DetailsTest extends AppTestBase {

    /**
     * Returns only after tv_name has text, because the product loads after launch and reading the
     * other fields earlier would see them empty.
     */
    static DetailsActivity openDetails(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("data", id);
        DetailsActivity details = launch(DetailsActivity.class, intent);
        waitFor("the product", () -> text(details, R.id.tv_name).length() > 0);
        return details;
    }

    /**
     * The view must be a TextView: a missing id gives a NullPointerException and another view type
     * gives a ClassCastException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The BadgeView placed next to a target view. */
    static TextView badge(View target) {
        // Scans the target's siblings and returns the first BadgeView found, or null when the
        // parent holds none; the target must sit directly in a ViewGroup.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView) {
                return (TextView) parent.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsProductChecksStockAndAddsChosenSpecToCart() throws Exception {
        LoginResp user = newUserLoggedIn();
        // MainActivity is launched first so its cart tab badge exists and can be checked after the
        // add made on the details screen.
        MainActivity main = launch(MainActivity.class);
        DetailsActivity details = openDetails("101");

        assertEquals("西兰花", text(details, R.id.tv_name));
        // The banner's first child is its ViewPager; its adapter count is the number of product
        // images, 2 for product "101".
        ViewPager images = (ViewPager) ((ViewGroup) details.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        assertTrue(text(details, R.id.tv_bargainPrice).endsWith("2.80"));
        assertTrue(text(details, R.id.tv_unitPrice).endsWith("3.50"));
        assertEquals("20%", text(details, R.id.tv_percent));
        assertTrue(text(details, R.id.tv_Sales).matches("Sales \\d+"));
        RecyclerView specs = details.findViewById(R.id.rcv_commodity_spec);
        // Lets the spec list lay out its rows, since getChildAt reads rows on screen rather than
        // adapter items.
        idle();
        assertEquals(2, specs.getAdapter().getItemCount());
        assertEquals("1kg", ((TextView) specs.getChildAt(1).findViewById(R.id.tv_spec_name)).getText().toString());

        // Choosing the second spec ("1kg") before the stock check makes the request and the later
        // add use spec "1012" rather than the first spec.
        specs.getChildAt(1).findViewById(R.id.tv_spec_name).performClick();
        details.findViewById(R.id.tv_CheckStock).performClick();
        // The expected stock comes from the same check made directly through the API, so the test
        // holds no stock number of its own.
        CheckStockReq stock = new CheckStockReq();
        stock.setSpecId("1012");
        waitFor("the stock", () -> text(details, R.id.tv_CheckStock).startsWith("Stock: "));
        assertEquals("Stock: " + api().checkStock(stock).execute().body().getModel(), text(details, R.id.tv_CheckStock));

        details.findViewById(R.id.iv_add).performClick();
        waitFor("the add toast", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        GetShoppingCartReq req = new GetShoppingCartReq();
        req.setCustomId(user.getId());
        // Exactly one group with one line for spec "1012" and quantity 1 shows the add used the
        // chosen spec, once.
        List<GetShoppingCartResp> cart = api().getShoppingCart(req).execute().body().getModel();
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).getCommoditys().size());
        assertEquals("1012", cart.get(0).getCommoditys().get(0).getSpecId());
        assertEquals(1, cart.get(0).getCommoditys().get(0).getNum());
        waitFor("the details cart count", () -> "1".equals(text(details, R.id.tv_total)));
        // The badge is looked up beside the main screen's cart tab, so it is non-null only if the
        // add reached MainActivity.
        TextView tabBadge = badge(main.findViewById(R.id.tv_tab_cart));
        assertNotNull(tabBadge);
        waitFor("the cart tab badge", () -> tabBadge.getVisibility() == View.VISIBLE && "1".equals(tabBadge.getText().toString()));
    }

    /**
     * Adds a cart line through the API; the quantity goes as a String because that is what the
     * request setter takes, and a success code other than 0 fails the calling test at once.
     */
    static void addToCart(LoginResp user, String commodityId, String specId, int num) throws Exception {
        AddShoppingCartReq add = new AddShoppingCartReq();
        add.setCustomId(user.getId());
        add.setCommodityId(commodityId);
        add.setSpecId(specId);
        add.setNum(String.valueOf(num));
        assertEquals(0, api().addShoppingCart(add).execute().body().getSuccess());
    }

    @Test
    public void buyNowOrdersOnlyThisProductAndCartIconOpensCartTab() throws Exception {
        LoginResp user = newUserLoggedIn();
        // Product "101" is already in the cart, so the check further down can show that buy-now
        // orders only the product on screen.
        addToCart(user, "101", "1011", 1);
        DetailsActivity details = openDetails("102");
        details.findViewById(R.id.settlement).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitFor("place order", () -> (started[0] = nextStarted()) != null);
        assertEquals(PlaceOrderActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("0", started[0].getStringExtra("type"));
        GetShoppingCartReq req = new GetShoppingCartReq();
        req.setCustomId(user.getId());
        // Finds the server's line id for spec "1021" (product "102"); if several lines matched,
        // the last one would win, and with none it stays null.
        String line = null;
        for (GetShoppingCartResp group : api().getShoppingCart(req).execute().body().getModel()) {
            for (GetShoppingCartResp.Commoditys c : group.getCommoditys()) {
                line = "1021".equals(c.getSpecId()) ? c.getId() : line;
            }
        }
        // The static choseIdList must hold exactly that one line, not the "101" line that was also
        // in the cart.
        assertEquals(Collections.singletonList(line), ShopingCartAdapter.choseIdList);
        PlaceOrderActivity order = launch(PlaceOrderActivity.class, started[0]);
        idle();
        assertTrue(screenText(order).contains("小白菜"));
        assertFalse(screenText(order).contains("西兰花"));

        details.findViewById(R.id.iv_shopingcart).performClick();
        Intent cartTab = nextStarted();
        assertEquals(MainActivity.class.getName(), cartTab.getComponent().getClassName());
        // The default of -1 makes a missing "tab" extra fail instead of passing by chance.
        assertEquals(MainActivity.TAB_CART, cartTab.getIntExtra("tab", -1));
    }

    @Test
    public void loggedOutAddAsksForLoginAndAddBeyondStockIsRefused() throws Exception {
        // Opened before any login, so the logged-out view and the logged-out add are both checked.
        DetailsActivity details = openDetails("1203");
        assertTrue(text(details, R.id.tv_bargainPrice).endsWith("9.00"));
        // This product has no discount, so the unit price and percent are hidden; the cart count
        // is hidden while logged out.
        assertEquals(View.GONE, details.findViewById(R.id.tv_unitPrice).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_percent).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_total).getVisibility());
        details.findViewById(R.id.iv_add).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After logging in, the whole stock of spec "12031" goes into the cart through the API, so
        // one more tap on add must go past the stock.
        LoginResp user = newUserLoggedIn();
        CheckStockReq stock = new CheckStockReq();
        stock.setSpecId("12031");
        addToCart(user, "1203", "12031", api().checkStock(stock).execute().body().getModel());
        details.findViewById(R.id.iv_add).performClick();
        waitFor("the refusal", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
