/*
 * Binds SearchActivity's search widget and status-bar view from a root view and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. Both lookups
 * are required, so ButterKnife throws if either id is missing or the search view has the wrong
 * type. After unbind, the binding is spent and a second unbind throws.
 */
package com.sybenex.ecommerce.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sybenex.ecommerce.R;
import com.sybenex.ecommerce.widget.searchView.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Nulling target first makes unbind one-shot: the check above catches any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.viewStatusBar = null;
    }
}
