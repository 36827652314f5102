/*
 * Links RiderOrderRecordFragment's three view fields to views found by id under an inflated
 * layout, and clears them again. The constructor looks up frag_news_list, swipeRefresh and
 * iv_no_data under the given source view and casts each to its field's type. unbind sets those
 * fields to null and drops the target reference.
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

public class RiderOrderRecordFragment_ViewBinding implements Unbinder {
  private RiderOrderRecordFragment target;

  @UiThread
  public RiderOrderRecordFragment_ViewBinding(RiderOrderRecordFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.frag_news_list, "field 'list'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiderOrderRecordFragment target = this.target;
    // Because target is nulled below, a second unbind throws here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeRefresh = null;
    target.iv_no_data = null;
  }
}
