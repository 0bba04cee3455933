/*
 * Search screen hosting a SearchView: each submitted keyword opens SearchResultActivity with the
 * keyword under "data", and the view's back action closes this screen.
 */
package com.sybenex.ecommerce.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.base.BaseActivity;
import com.sybenex.ecommerce.widget.searchView.SearchView;

/**
 * 搜索：提交的关键字以 "data" 交给 SearchResultActivity。
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("data", keyword);
                // This screen is not finished, so returning from the results shows it again.
                startActivity(intent);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * Nothing to load; all behaviour comes from the SearchView listener.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected View getStatusBarView() {
        return viewStatusBar;
    }
}
