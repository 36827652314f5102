/*
 * Assigns the fifteen view fields of an OrderTotalAdapter.ViewHolder from a row view by id and
 * expected class, and nulls them again on unbind. It differs from the OrderSelfdAdapter binder
 * only in the extra tv_distributor_phone text view, so the order_item layout must contain that id
 * too, or construction fails.
 */
package com.telsaro.staffhouse.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.util.ScrollListView;

public class OrderTotalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind clears it so that a second unbind can be told apart.
   */
  private OrderTotalAdapter.ViewHolder target;

  @UiThread
  public OrderTotalAdapter$ViewHolder_ViewBinding(OrderTotalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from source or the view is not of the given
    // class, and the message names the field.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.xinagmu = Utils.findRequiredViewAsType(source, R.id.xinagmu, "field 'xinagmu'", TextView.class);
    target.call_phone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", ImageView.class);
    target.btn_detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btn_detail'", Button.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.food_list = Utils.findRequiredViewAsType(source, R.id.food_list, "field 'food_list'", ScrollListView.class);
    target.ll_distributor = Utils.findRequiredViewAsType(source, R.id.ll_distributor, "field 'll_distributor'", LinearLayout.class);
    target.tv_distributor = Utils.findRequiredViewAsType(source, R.id.tv_distributor, "field 'tv_distributor'", TextView.class);
    target.distributor_phone = Utils.findRequiredViewAsType(source, R.id.distributor_phone, "field 'distributor_phone'", ImageView.class);
    // This id must exist in every layout this holder is used with, even for rows where the
    // distributor section stays hidden.
    target.tv_distributor_phone = Utils.findRequiredViewAsType(source, R.id.tv_distributor_phone, "field 'tv_distributor_phone'", TextView.class);
    target.ll_order_track = Utils.findRequiredViewAsType(source, R.id.ll_order_track, "field 'll_order_track'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTotalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first marks the binding as spent before the view fields are released
    // below.
    this.target = null;

    target.type = null;
    target.time = null;
    target.remark = null;
    target.phone = null;
    target.xinagmu = null;
    target.call_phone = null;
    target.btn_detail = null;
    target.name = null;
    target.btn_submit = null;
    target.food_list = null;
    target.ll_distributor = null;
    target.tv_distributor = null;
    target.distributor_phone = null;
    target.tv_distributor_phone = null;
    target.ll_order_track = null;
  }
}
