/*
 * Binds the four views of one TrackAdapter.ViewHolder from the track row layout by id and clears
 * them in unbind(). A missing or mistyped id makes the constructor throw. Calling unbind() twice
 * throws.
 */
package com.telsaro.staffhouse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;

public class TrackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrackAdapter.ViewHolder target;

  @UiThread
  public TrackAdapter$ViewHolder_ViewBinding(TrackAdapter.ViewHolder target, View source) {
    this.target = target;

    target.xian = Utils.findRequiredViewAsType(source, R.id.xian, "field 'xian'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.step_ye = Utils.findRequiredViewAsType(source, R.id.step_ye, "field 'step_ye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackAdapter.ViewHolder target = this.target;
    // A cleared target marks the binding as already undone, so repeat calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xian = null;
    target.status = null;
    target.time = null;
    target.step_ye = null;
  }
}
