/*
 * Binds the three view fields of OrderSelfFragment from an inflated layout and releases them
 * again. The constructor looks up each view by id in source and assigns it to the fragment; unbind
 * nulls the same fields and drops the target, so a second unbind throws.
 */
package com.telsaro.staffhouse.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.util.LoadMoreListView;

public class OrderSelfFragment_ViewBinding implements Unbinder {
    private OrderSelfFragment target;

    @UiThread
    public OrderSelfFragment_ViewBinding(OrderSelfFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.list = Utils.findRequiredViewAsType(source, R.id.frag_news_list, "field 'list'", LoadMoreListView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSelfFragment target = this.target;
        // Clearing target here makes any later unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.swipeRefresh = null;
        target.iv_no_data = null;
    }
}
