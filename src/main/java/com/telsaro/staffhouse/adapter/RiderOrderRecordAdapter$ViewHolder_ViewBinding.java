/*
 * Wires a RiderOrderRecordAdapter.ViewHolder to the fourteen views of its row: nine text views,
 * the detail and submit buttons, two call icons and the track layout. The constructor looks each
 * one up by id in source and stores it on the holder, and unbind nulls every one of them again,
 * which may happen only once per instance.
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

public class RiderOrderRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind clears this so that a repeated call can be detected.
   */
  private RiderOrderRecordAdapter.ViewHolder target;

  @UiThread
  public RiderOrderRecordAdapter$ViewHolder_ViewBinding(RiderOrderRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view there is not of the given class, so the row layout must contain all fourteen ids
    // with these view types.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.xinagmu = Utils.findRequiredViewAsType(source, R.id.xinagmu, "field 'xinagmu'", TextView.class);
    target.btn_detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btn_detail'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.take_address = Utils.findRequiredViewAsType(source, R.id.take_address, "field 'take_address'", TextView.class);
    target.take_name = Utils.findRequiredViewAsType(source, R.id.take_name, "field 'take_name'", TextView.class);
    target.take_phone = Utils.findRequiredViewAsType(source, R.id.take_phone, "field 'take_phone'", TextView.class);
    // The call icons must be ImageViews and ll_rider_track a LinearLayout, or the cast check
    // fails.
    target.take_call_phone = Utils.findRequiredViewAsType(source, R.id.take_call_phone, "field 'take_call_phone'", ImageView.class);
    target.give_address = Utils.findRequiredViewAsType(source, R.id.give_address, "field 'give_address'", TextView.class);
    target.give_name = Utils.findRequiredViewAsType(source, R.id.give_name, "field 'give_name'", TextView.class);
    target.give_phone = Utils.findRequiredViewAsType(source, R.id.give_phone, "field 'give_phone'", TextView.class);
    target.give_call_phone = Utils.findRequiredViewAsType(source, R.id.give_call_phone, "field 'give_call_phone'", ImageView.class);
    target.ll_rider_track = Utils.findRequiredViewAsType(source, R.id.ll_rider_track, "field 'll_rider_track'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiderOrderRecordAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the nulling below runs only on the first call.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views, so any later use of
    // them through this holder throws NullPointerException.
    target.type = null;
    target.time = null;
    target.xinagmu = null;
    target.btn_detail = null;
    target.btn_submit = null;
    target.take_address = null;
    target.take_name = null;
    target.take_phone = null;
    target.take_call_phone = null;
    target.give_address = null;
    target.give_name = null;
    target.give_phone = null;
    target.give_call_phone = null;
    target.ll_rider_track = null;
  }
}
