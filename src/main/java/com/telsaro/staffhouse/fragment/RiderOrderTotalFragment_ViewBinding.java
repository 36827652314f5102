/*
 * Binds the fragment's five view fields to views found by id under the given root view, and clears
 * them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a missing id or
 * a view of the wrong type fails in the constructor rather than later in the fragment.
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

public class RiderOrderTotalFragment_ViewBinding implements Unbinder {
  private RiderOrderTotalFragment target;

  @UiThread
  public RiderOrderTotalFragment_ViewBinding(RiderOrderTotalFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.frag_news_list, "field 'list'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", LinearLayout.class);
    target.ll_line_time = Utils.findRequiredViewAsType(source, R.id.ll_line_time, "field 'll_line_time'", LinearLayout.class);
    target.searchTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'searchTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiderOrderTotalFragment target = this.target;
    // target is nulled after this check, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeRefresh = null;
    target.iv_no_data = null;
    target.ll_line_time = null;
    target.searchTime = null;
  }
}
