/*
 * Drives the Category tab of MainActivity against the backend: openCategory switches to the tab
 * and waits for the groups and the first group's products, group scrolls a group row into view and
 * returns it, and waitForProducts polls until the visible grid shows the expected names. The
 * constant lists are the expected product orders of group 12 under each sort, compared in order or
 * as sets. The last test reaches the tab from the cart instead, so it waits for the hidden tab's
 * first load before tapping.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.adapter.CategoryInfoAdapter;
import com.sybenex.ecommerce.net.req.AddShoppingCartReq;
import com.sybenex.ecommerce.net.resp.LoginResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Category tab (groups; products of the chosen group; sorting; empty group; refresh; the cart's group link). */
public class CategoryTest extends AppTestBase {

    // group 12 (酒水, the 12th): 1201 青岛啤酒 (24.0, sales 202, oldest), 1202 红酒 (19.9, 255), 1203 二锅头 (9.0, 8, newest);
    // the stocks keep the sales in this order however much other tests sell
    private static final List<String> BY_SALES = Arrays.asList("二锅头", "青岛啤酒", "红酒");
    /**
     * BY_SALES above is sales ascending (8, 202, 255); this one is price ascending (9.0, 19.9,
     * 24.0).
     */
    private static final List<String> BY_PRICE = Arrays.asList("二锅头", "红酒", "青岛啤酒");
    /**
     * Ids 1201, 1202, 1203 in that order.
     */
    private static final List<String> BY_TIME = Arrays.asList("青岛啤酒", "红酒", "二锅头");
    /**
     * The first group's products, compared unordered since only which ones show at the start
     * matters.
     */
    private static final List<String> FIRST_GROUP = Arrays.asList("西兰花", "小白菜", "番茄");

    @Test
    public void groupsAndTheChosenGroupsProducts() {
        View category = openCategory(launch(MainActivity.class));
        assertTrue(texts(grid(category)).contains("20%")); // 西兰花: 2.80 of 3.50
        RecyclerView groups = category.findViewById(R.id.rcv_category_name);
        // 13 groups: position 11 is 酒水, the 12th, and position 12 is the last one, which has no
        // products.
        assertEquals(13, groups.getAdapter().getItemCount());
        assertEquals("蔬菜", texts(groups).get(0));
        // With no sort chosen, the group's products come in the sales order.
        group(groups, 11).performClick();
        waitForProducts(category, BY_SALES, true);
        // The first tile is 二锅头, id 1203, passed to details as the data extra.
        grid(category).getChildAt(0).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1203", details.getStringExtra("data"));
    }

    /** New / sales / price; the sort icon turns price ascending <-> descending, and does nothing under the others. */
    @Test
    public void sortsByNewSalesAndPriceBothWays() {
        View category = openCategory(launch(MainActivity.class));
        RadioGroup segmented = category.findViewById(R.id.segmented);
        ImageView sortBy = category.findViewById(R.id.iv_sort_by);
        group((RecyclerView) category.findViewById(R.id.rcv_category_name), 11).performClick();
        waitForProducts(category, BY_SALES, true);
        // The segments are new, sales and price at children 0, 1 and 2.
        segmented.getChildAt(0).performClick();
        waitForProducts(category, BY_TIME, true);
        // Under the new sort the icon click leaves the ascending icon as it is.
        sortBy.performClick();
        idle();
        assertEquals(R.mipmap.ico_sort_by_asc, shadowOf(sortBy.getDrawable()).getCreatedFromResId());

        segmented.getChildAt(2).performClick();
        waitForProducts(category, BY_PRICE, true);
        // Under price the icon flips to descending and reverses the order: 24.0, 19.9, 9.0.
        sortBy.performClick();
        waitForProducts(category, reversed(BY_PRICE), true);
        assertEquals(R.mipmap.ico_sort_by_desc, shadowOf(sortBy.getDrawable()).getCreatedFromResId());
        // The layout around the icon toggles too, back to ascending.
        category.findViewById(R.id.rl_sort_layout).performClick();
        waitForProducts(category, BY_PRICE, true);
        assertEquals(R.mipmap.ico_sort_by_asc, shadowOf(sortBy.getDrawable()).getCreatedFromResId());

        segmented.getChildAt(1).performClick();
        waitForProducts(category, BY_SALES, true);
    }

    /** A group without products shows the fail view; another group brings the grid back; a refresh reloads it. */
    @Test
    public void emptyGroupShowsFailViewAndRefreshReloads() throws Exception {
        View category = openCategory(launch(MainActivity.class));
        final RecyclerView groups = category.findViewById(R.id.rcv_category_name);
        final View failView = category.findViewById(R.id.fail_view);
        // Position 12 has no products.
        group(groups, 12).performClick();
        waitFor("the fail view", () -> failView.getVisibility() == View.VISIBLE);
        // The grid is hidden while the fail view shows.
        assertEquals(View.GONE, grid(category).getVisibility());

        group(groups, 11).performClick();
        waitForProducts(category, BY_SALES, true);
        assertEquals(View.GONE, failView.getVisibility());

        ((CategoryInfoAdapter) grid(category).getAdapter()).setProdInfoList(null);
        idle();
        // The list was emptied just above, so the wait below passes only if the pull really
        // reloads the products, and the refresh must also have ended.
        SmartRefreshLayout refresh = category.findViewById(R.id.refresh_layout);
        HomeTest.pullToRefresh(refresh);
        waitForProducts(category, BY_SALES, true);
        assertFalse(refresh.isRefreshing());
    }

    /** The group name of a cart section opens the Category tab on that group. */
    @Test
    public void cartGroupNameOpensThatGroup() throws Exception {
        LoginResp user = newUserLoggedIn();
        AddShoppingCartReq req = new AddShoppingCartReq();
        req.setCustomId(user.getId());
        req.setCommodityId("1202");
        req.setSpecId("12021");
        req.setNum("1");
        assertEquals(0, api().addShoppingCart(req).execute().body().getSuccess());

        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_tab_cart).performClick();
        // Tapping the cart's group before the category tab's first products arrive would race
        // them; tab fragment 1 is the category tab and 2 the cart.
        waitForFirstLoad(LaunchTest.tabFragments(main).get(1).getView());
        final View cart = LaunchTest.tabFragments(main).get(2).getView();
        // The group heading exists only once the cart has loaded, hence the null check before
        // reading it.
        waitFor("the cart's group", () -> cart.findViewById(R.id.tv_classifyName) != null
                && "酒水".equals(((TextView) cart.findViewById(R.id.tv_classifyName)).getText().toString()));
        cart.findViewById(R.id.tv_classifyName).performClick();
        idle();
        // The click switches tabs, so the category fragment is no longer hidden.
        assertFalse(LaunchTest.tabFragments(main).get(1).isHidden());
        View category = LaunchTest.tabFragments(main).get(1).getView();
        waitForProducts(category, BY_SALES, true);
        TextView chosen = group((RecyclerView) category.findViewById(R.id.rcv_category_name), 11).findViewById(R.id.tv_group_name);
        // The chosen group's name is drawn in colorPrimary, marking it selected.
        assertEquals(main.getResources().getColor(R.color.colorPrimary), chosen.getCurrentTextColor());
    }

    private static View openCategory(MainActivity main) {
        main.findViewById(R.id.tv_tab_category).performClick();
        idle();
        final View category = LaunchTest.tabFragments(main).get(1).getView();
        // More than 3 laid-out group rows means the group list has arrived.
        waitFor("the groups", () -> ((RecyclerView) category.findViewById(R.id.rcv_category_name)).getChildCount() > 3);
        // the first group's products at the start (a tap before they arrive would race them)
        waitForProducts(category, FIRST_GROUP, false);
        return category;
    }

    /** The (hidden) Category tab's first products have arrived: a tap before would race them. */
    static void waitForFirstLoad(View category) {
        final RecyclerView grid = grid(category);
        // Counts adapter items, not laid-out rows, since the tab may be hidden and not laid out.
        waitFor("the first group's products", () -> grid.getAdapter().getItemCount() > 0);
    }

    private static RecyclerView grid(View category) {
        return category.findViewById(R.id.rcv_category_info);
    }

    /** The group's row, scrolled into view. */
    private static View group(RecyclerView groups, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the list is
        // scrolled and the looper run first.
        groups.scrollToPosition(position);
        idle();
        return groups.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitForProducts(View category, final List<String> names, final boolean ordered) {
        final RecyclerView grid = grid(category);
        // A visible grid also means the fail view is not showing in its place; only laid-out tiles
        // are compared.
        waitFor("products " + names, () -> grid.getVisibility() == View.VISIBLE && productNames(grid, ordered).equals(productNames(names, ordered)));
    }

    private static List<String> productNames(RecyclerView grid, boolean ordered) {
        // Reads tv_prodname of each laid-out tile, in screen order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_prodname)).getText().toString());
        }
        return productNames(names, ordered);
    }

    private static List<String> productNames(List<String> names, boolean ordered) {
        // Copies so sorting never changes a caller's list, such as the constant expected orders.
        List<String> copy = new ArrayList<>(names);
        // Unordered comparisons sort both sides, so only which names show counts.
        if (!ordered) {
            java.util.Collections.sort(copy);
        }
        return copy;
    }

    private static List<String> reversed(List<String> list) {
        // Reverses a copy so the shared constant keeps its order.
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }
}
