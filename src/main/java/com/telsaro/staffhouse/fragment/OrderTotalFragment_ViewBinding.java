/*
 * Binds the five view fields of OrderTotalFragment from an inflated layout and releases them
 * again. The constructor finds each view by id in source and assigns it to the fragment, including
 * the time-filter row and its text. unbind sets the same fields to null and clears the target, and
 * a second unbind call throws IllegalStateException.
 */
package com.telsaro.staffhouse.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.util.LoadMoreListView;

public class OrderTotalFragment_ViewBinding implements Unbinder {
    private OrderTotalFragment target;

    @UiThread
    public OrderTotalFragment_ViewBinding(OrderTotalFragment target, View source) {
        this.target = target;

        // A missing view or a wrong view type for any id makes binding fail, with the quoted field
        // name in the message.
        target.list = Utils.findRequiredViewAsType(source, R.id.frag_news_list, "field 'list'", LoadMoreListView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", LinearLayout.class);
        target.ll_line_time = Utils.findRequiredViewAsType(source, R.id.ll_line_time, "field 'll_line_time'", LinearLayout.class);
        // The field searchTime is bound to the view with id time.
        target.searchTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'searchTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTotalFragment target = this.target;
        // A null target means unbind has already run, so the call fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.swipeRefresh = null;
        target.iv_no_data = null;
        target.ll_line_time = null;
        target.searchTime = null;
    }
}
