/*
 * Wires the four view fields of ChoiceShopAdapter.ViewHolder, including the ImageView news_img, to
 * the row's child views by id, and clears them on unbind. A lookup throws, naming the field, if
 * the id is absent from the row or the view has another type.
 */
package com.telsaro.staffhouse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.staffhouse.R;

public class ChoiceShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceShopAdapter.ViewHolder target;

  @UiThread
  public ChoiceShopAdapter$ViewHolder_ViewBinding(ChoiceShopAdapter.ViewHolder target, View source) {
    this.target = target;

    target.news_img = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'news_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.radio_button = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radio_button'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceShopAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_img = null;
    target.name = null;
    target.phone = null;
    target.radio_button = null;
  }
}
