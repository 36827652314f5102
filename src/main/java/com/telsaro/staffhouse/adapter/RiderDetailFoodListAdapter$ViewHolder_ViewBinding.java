/*
 * Wires a RiderDetailFoodListAdapter.ViewHolder to the four TextViews of its row and later
 * releases them. The constructor looks each view up by id in source and stores it in the holder's
 * matching field, and unbind clears those fields again, which may happen only once per instance.
 */
package com.telsaro.staffhouse.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;

public class RiderDetailFoodListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private RiderDetailFoodListAdapter.ViewHolder target;

  @UiThread
  public RiderDetailFoodListAdapter$ViewHolder_ViewBinding(RiderDetailFoodListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_flavor = Utils.findRequiredViewAsType(source, R.id.tv_flavor, "field 'tv_flavor'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiderDetailFoodListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_fee = null;
    target.tv_flavor = null;
    target.tv_number = null;
  }
}
