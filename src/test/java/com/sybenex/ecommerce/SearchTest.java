/*
 * Checks search from SearchActivity to SearchResultActivity and on to details. The search helper
 * types a keyword, clicks search, requires that SearchResultActivity is started with the keyword
 * as the "data" extra, and launches it with that intent. One test expects the keyword "奶" to list
 * two products in a fixed order with their names and a price, and a tap on the second product to
 * start DetailsActivity. The other expects an unknown keyword to show the empty view, and a blank
 * keyword to start nothing from either the button or the keyboard's search action.
 */
package com.sybenex.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.ecommerce.activity.DetailsActivity;
import com.sybenex.ecommerce.activity.SearchActivity;
import com.sybenex.ecommerce.activity.SearchResultActivity;

import org.junit.Test;

/** Search box -> search results -> details; the empty result view. */
public class SearchTest extends AppTestBase {

    /**
     * The asserts run before the launch, so a wrong target or a missing keyword fails here rather
     * than in the caller.
     */
    private static SearchResultActivity search(String keyword) {
        SearchActivity search = launch(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        Intent next = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(keyword, next.getStringExtra("data"));
        return launch(SearchResultActivity.class, next);
    }

    @Test
    public void keywordFindsMatchingProductsThatOpenDetails() {
        SearchResultActivity result = search("奶");
        View data = result.findViewById(R.id.cardview_data);
        // The data card becoming visible is the sign that the answer has arrived.
        waitFor("the results", () -> data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("Search results 2 items", ((TextView) result.findViewById(R.id.tv_total)).getText().toString());
        RecyclerView list = result.findViewById(R.id.rcv_category);
        // Idling lets the RecyclerView lay out its rows, so that getChildAt finds row views to
        // read.
        idle();
        assertEquals("全脂牛奶", ((TextView) list.getChildAt(0).findViewById(R.id.tv_prodname)).getText().toString());
        assertEquals("酸奶", ((TextView) list.getChildAt(1).findViewById(R.id.tv_prodname)).getText().toString());
        assertEquals("$ 4.80", ((TextView) list.getChildAt(1).findViewById(R.id.tv_bargainPrice)).getText().toString());

        list.getChildAt(1).performClick();
        Intent details = nextStarted();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("503", details.getStringExtra("data"));
    }

    @Test
    public void unknownWordShowsEmptyViewAndBlankKeywordIsNotSubmitted() {
        SearchResultActivity result = search("不存在的商品");
        TextView total = result.findViewById(R.id.tv_total);
        // Waits for a total such as "Search results 0 items".
        waitFor("the answer", () -> total.getText().toString().contains("0"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.cardview_data).getVisibility());

        SearchActivity search = launch(SearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        // A keyword of spaces is tried with both the button and the keyboard action. The single
        // assertNull that follows expects that neither of them started a screen.
        box.setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(nextStarted());
        box.setText("可乐");
        // The keyboard search action alone submits a real keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("可乐", nextStarted().getStringExtra("data"));
    }
}
