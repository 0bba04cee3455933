/*
 * A horizontal search bar inflated from its own layout, holding a back arrow, a text box and a
 * search button. The search button and the keyboard's search action both go through submit, which
 * trims the text and calls onSearch only for a non-empty keyword when a listener is set. The back
 * arrow calls onBack. With no listener set, every action does nothing.
 */
package com.sybenex.ecommerce.widget.searchView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybenex.ecommerce.R;

/**
 * 搜索框：返回键、输入框、搜索按钮。按钮或键盘的搜索键提交非空关键字。
 */
public class SearchView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String keyword);

        void onBack();
    }

    private EditText edtSearch;
    private OnSearchListener onSearchListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout is inflated into this LinearLayout itself, so the orientation and gravity set
        // above arrange its children.
        LayoutInflater.from(context).inflate(R.layout.view_search, this);
        edtSearch = findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit();
                    // Returning true consumes the search action. Any other editor action returns
                    // false and keeps the default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.iv_search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchListener != null) {
                    onSearchListener.onBack();
                }
            }
        });
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    private void submit() {
        // The text is trimmed, so a keyword of only spaces counts as empty and is dropped.
        // Example: "  shoes " is sent as "shoes".
        String keyword = edtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && onSearchListener != null) {
            onSearchListener.onSearch(keyword);
        }
    }
}
