/*
 * Tests of the home tab, whose list has three fixed rows: header (poster banner and category
 * grid), timed specials, and recommended products, plus a load-more row while pages remain.
 * homeList waits for the home data; row scrolls a position into view and returns its item view;
 * products reaches the product grid inside row 2. Paging is followed by reading BaseQuickAdapter's
 * private mLoading flag by reflection. pullToRefresh triggers a refresh by calling
 * SwipeRefreshLayout's private listener directly. Taps check the screens and extras that home
 * views start, and the category tab they switch to.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.activity.LoginActivity;
import com.sybenex.ecommerce.activity.MainActivity;
import com.sybenex.ecommerce.activity.MessageActivity;
import com.sybenex.ecommerce.activity.SearchActivity;
import com.youth.banner.Banner;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The home tab. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsPostersCategoriesSpecialsAndProducts() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = homeList(main);
        View header = row(list, 0);
        // The Banner's first child is its ViewPager; its adapter count is the number of posters.
        ViewPager posters = (ViewPager) ((Banner) header.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, posters.getAdapter().getCount());
        RecyclerView classify = header.findViewById(R.id.rcv_classify);
        assertEquals(10, classify.getAdapter().getItemCount());
        List<String> names = texts(classify);
        assertEquals("蔬菜", names.get(0));
        // Ten category cells: the last one is the "more" string resource, not a server category.
        assertEquals(main.getString(R.string.more), names.get(9));

        View specials = row(list, 1);
        assertEquals("限时特价", ((TextView) specials.findViewById(R.id.tv_bargin_title)).getText().toString());
        assertEquals(5, ((RecyclerView) specials.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // each special is 20% off its unit price (大虾 17.60 of 22.00)
        assertEquals(5, java.util.Collections.frequency(texts(specials.findViewById(R.id.recycler_view)), "20%"));
        CountdownView countdown = specials.findViewById(R.id.countdownview);
        long before = countdown.getRemainTime();
        // The remaining time is in milliseconds: 3600_000 is one hour, so the countdown starts
        // between 47 and 48 hours.
        assertTrue("remaining " + before, before > 47 * 3600_000L && before <= 48 * 3600_000L);
        // Idling the main looper for 3 s of its clock must lower the remaining time by between 2
        // and 4 s, so the countdown runs on looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long after = countdown.getRemainTime();
        assertTrue(before + " -> " + after, after < before - 2000 && after > before - 4000);

        View products = row(list, 2);
        assertEquals(main.getString(R.string.home_recommend_prod), ((TextView) products.findViewById(R.id.tv_bargin_title)).getText().toString());
        assertEquals(8, products(list).getAdapter().getItemCount());
        assertEquals("西兰花", texts(products(list)).get(0));
        assertEquals("$ 2.80", ((TextView) products(list).getChildAt(1).findViewById(R.id.tv_bargainPrice)).getText().toString());
    }

    /** Load-more adds pages of 8 (the server has 36 products) up to page 9, then stops; a pull to refresh goes back to page 1. */
    @Test
    public void loadMoreAddsPagesUpToPageNineAndRefreshStartsAgain() throws Exception {
        MainActivity main = launch(MainActivity.class);
        final RecyclerView list = homeList(main);
        // mLoading is private in BaseQuickAdapter; it is read to tell when a page request has
        // finished.
        final Field loading = BaseQuickAdapter.class.getDeclaredField("mLoading");
        loading.setAccessible(true);
        // Expected product counts after pages 2 to 9: 8 per page from 8, so 16, 24, 32, then 36 at
        // page 5 when the 36 products run out, and no change after that.
        int[] shown = {16, 24, 32, 36, 36, 36, 36, 36};
        for (int page = 2; page <= 9; page++) {
            // Three rows plus the load-more row must be present before every page.
            assertEquals("load-more row before page " + page, 4, list.getAdapter().getItemCount());
            scrollToEnd(list);
            waitFor("page " + page, () -> {
                try {
                    // The lambda cannot throw the checked exception, so it is rethrown as an
                    // AssertionError.
                    return !loading.getBoolean(list.getAdapter());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals("after page " + page, shown[page - 2], products(list).getAdapter().getItemCount());
        }
        // After page 9 the outer list has only its three rows, so loading has stopped.
        assertEquals("no load-more row after page 9", 3, list.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // The spinner is set on first and waiting for it to go off shows the reload has finished.
        pullToRefresh(swipe);
        waitFor("the refresh", () -> !swipe.isRefreshing());
        list.scrollToPosition(0);
        idle();
        // The refresh goes back to one page of 8 and leaves exactly two item decorations and ten
        // categories on the grids.
        assertEquals(8, products(list).getAdapter().getItemCount());
        assertEquals(2, products(list).getItemDecorationCount());
        assertEquals(10, ((RecyclerView) row(list, 0).findViewById(R.id.rcv_classify)).getAdapter().getItemCount());
    }

    @Test
    public void tapsOpenDetailsCategorySearchAndMessages() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = homeList(main);
        products(list).getChildAt(1).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 of the grid is product "102", passed to details in the "data" extra.
        assertEquals("102", details.getStringExtra("data"));

        // The category tab must finish its first load before a category is tapped, so the tap
        // lands on loaded groups.
        CategoryTest.waitForFirstLoad(LaunchTest.tabFragments(main).get(1).getView());
        list.scrollToPosition(0);
        idle();
        RecyclerView classify = row(list, 0).findViewById(R.id.rcv_classify);
        // Cell 2 is the third category; its group and first product are checked on the category
        // tab.
        classify.getChildAt(2).performClick();
        assertCategoryTabOn(main, "肉禽", "猪五花肉");
        main.findViewById(R.id.tv_tab_home).performClick();
        idle();
        classify.getChildAt(9).performClick(); // "more": the first group
        assertCategoryTabOn(main, "蔬菜", "西兰花");
        main.findViewById(R.id.tv_tab_home).performClick();
        idle();

        main.findViewById(R.id.tv_search_tips).performClick();
        idle(); // ButterKnife drops a click that follows another before the looper runs
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // While logged out, the message icon opens Login; after newUserLoggedIn the same tap opens
        // messages.
        main.findViewById(R.id.iv_msg).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        newUserLoggedIn();
        main.findViewById(R.id.iv_msg).performClick();
        idle();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The Category tab is shown, the group is highlighted and its products are listed. */
    private static void assertCategoryTabOn(MainActivity main, String group, final String firstProduct) {
        // The tab switch and the product request complete only after the looper runs, so it is
        // idled before checking.
        idle();
        List<Fragment> tabs = LaunchTest.tabFragments(main);
        assertFalse(tabs.get(1).isHidden());
        assertTrue(tabs.get(0).isHidden());
        View category = tabs.get(1).getView();
        final RecyclerView grid = category.findViewById(R.id.rcv_category_info);
        // Waits until the grid lists the group's first product, since products load after the tab
        // switch.
        waitFor(firstProduct + " in the grid", () -> texts(grid).size() > 0 && texts(grid).contains(firstProduct));
        RecyclerView groups = category.findViewById(R.id.rcv_category_name);
        // A group name must use colorPrimary exactly when it is the named group, so only one group
        // looks selected.
        int selected = main.getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView name = groups.getChildAt(i).findViewById(R.id.tv_group_name);
            assertEquals(name.getText().toString(), name.getText().toString().equals(group), name.getCurrentTextColor() == selected);
        }
    }

    /** What a pull on the layout does: the spinner shows and the layout's refresh listener is called. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is private, so the listener the home screen installed is read by reflection
        // and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set before the call so that waiting for isRefreshing to turn false marks the end of this
        // refresh.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Waits for the home data and returns the home list. */
    static RecyclerView homeList(MainActivity main) {
        final RecyclerView list = LaunchTest.tabFragments(main).get(0).getView().findViewById(R.id.recycler_view);
        // At least three rows and a bound header mean the home request has answered and the list
        // has laid out.
        waitFor("the home data", () -> list.getAdapter().getItemCount() >= 3 && row(list, 0) != null);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and idling lay the row out; a holder is found only when it is bound, otherwise
        // null is returned.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static RecyclerView products(RecyclerView list) {
        // Scrolls the outer list to row 2 as a side effect; callers that need row 0 afterwards
        // scroll back.
        return row(list, 2).findViewById(R.id.recycler_view);
    }

    /** Scrolls the products row's top into view, then the list's end, so that the load-more row comes on screen again. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(2);
        idle();
        // The last adapter position is the load-more row while more pages remain.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }
}
