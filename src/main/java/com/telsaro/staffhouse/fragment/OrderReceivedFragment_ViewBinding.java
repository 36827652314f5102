/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout when
 * constructed, and sets them all back to null on unbind. The fragment must not touch these fields
 * before binding or after unbinding.
 */
package com.telsaro.staffhouse.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.util.LoadMoreListView;

public class OrderReceivedFragment_ViewBinding implements Unbinder {
  private OrderReceivedFragment target;

  @UiThread
  public OrderReceivedFragment_ViewBinding(OrderReceivedFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type.
    target.list = Utils.findRequiredViewAsType(source, R.id.frag_news_list, "field 'list'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", LinearLayout.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", RadioGroup.class);
    target.self_raising = Utils.findRequiredViewAsType(source, R.id.self_raising, "field 'self_raising'", RadioButton.class);
    target.distribution = Utils.findRequiredViewAsType(source, R.id.distribution, "field 'distribution'", RadioButton.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RadioButton.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReceivedFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes the check above fail on any later call before the fields
    // are cleared.
    this.target = null;

    target.list = null;
    target.swipeRefresh = null;
    target.iv_no_data = null;
    target.order_type = null;
    target.self_raising = null;
    target.distribution = null;
    target.all = null;
    target.ll_line = null;
  }
}
