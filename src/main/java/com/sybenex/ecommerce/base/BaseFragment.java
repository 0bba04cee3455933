/*
 * Template for fragments: the context from onAttach is kept for showToast, onCreateView inflates
 * the subclass layout without attaching it, and onViewCreated runs initView and then initData.
 */
package com.sybenex.ecommerce.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the fragments. onCreateView only inflates getLayoutId(); the subclasses bind their views
 * on the returned root, so initView() and initData() run afterwards, in onViewCreated.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; showToast relies on it, so showToast must not be called before the fragment
     * is attached.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so initData can use the views it set up.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
