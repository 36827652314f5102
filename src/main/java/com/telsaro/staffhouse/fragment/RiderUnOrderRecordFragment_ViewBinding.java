/*
 * Binds the fragment's three view fields to views found by id under the given root, checking each
 * view's type, and sets them back to null on unbind.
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

public class RiderUnOrderRecordFragment_ViewBinding implements Unbinder {
  private RiderUnOrderRecordFragment target;

  @UiThread
  public RiderUnOrderRecordFragment_ViewBinding(RiderUnOrderRecordFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.frag_news_list, "field 'list'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiderUnOrderRecordFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to these views.
    target.list = null;
    target.swipeRefresh = null;
    target.iv_no_data = null;
  }
}
