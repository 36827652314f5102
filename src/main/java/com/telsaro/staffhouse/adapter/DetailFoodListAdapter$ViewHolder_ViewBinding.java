/*
 * Wires the name, fee, flavor and number TextViews of DetailFoodListAdapter.ViewHolder to the
 * row's child views by id, and nulls them on unbind. Each lookup throws, naming the field, when
 * the id is missing or the view is not a TextView.
 */
package com.telsaro.staffhouse.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;

public class DetailFoodListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailFoodListAdapter.ViewHolder target;

  @UiThread
  public DetailFoodListAdapter$ViewHolder_ViewBinding(DetailFoodListAdapter.ViewHolder target,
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
    DetailFoodListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_fee = null;
    target.tv_flavor = null;
    target.tv_number = null;
  }
}
