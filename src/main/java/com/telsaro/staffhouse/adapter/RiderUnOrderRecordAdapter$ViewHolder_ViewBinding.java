/*
 * Binds the views of one RiderUnOrderRecordAdapter.ViewHolder from its row layout and clears them
 * again. The constructor looks up each view by id and assigns it to a holder field. unbind() drops
 * those references and can run only once.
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

public class RiderUnOrderRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(). Null afterwards, which is how a second unbind() is
   * detected.
   */
  private RiderUnOrderRecordAdapter.ViewHolder target;

  @UiThread
  public RiderUnOrderRecordAdapter$ViewHolder_ViewBinding(RiderUnOrderRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is of another
    // class, and the quoted field name appears in the message; so every id listed here must exist
    // in the layout used by the holder.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.xinagmu = Utils.findRequiredViewAsType(source, R.id.xinagmu, "field 'xinagmu'", TextView.class);
    target.btn_detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btn_detail'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.take_address = Utils.findRequiredViewAsType(source, R.id.take_address, "field 'take_address'", TextView.class);
    target.take_name = Utils.findRequiredViewAsType(source, R.id.take_name, "field 'take_name'", TextView.class);
    target.take_phone = Utils.findRequiredViewAsType(source, R.id.take_phone, "field 'take_phone'", TextView.class);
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
    RiderUnOrderRecordAdapter.ViewHolder target = this.target;
    // A second call fails here rather than silently nulling the fields of a holder that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the holder after
    // this call.
    this.target = null;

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
