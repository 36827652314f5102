/*
 * Attaches each view field of an OrderRecordAdapter.ViewHolder to the child of the row view with
 * the matching resource id, and detaches them again. The constructor fills all fourteen fields
 * through Utils.findRequiredViewAsType, which throws if an id is missing from source or the view
 * has another class, so the row layout must hold every one of them. unbind nulls the same fields
 * and drops the stored holder. A second unbind then throws, which limits each binding to one
 * constructor call followed by at most one unbind.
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

public class OrderRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the holder; null marks the bindings as already cleared.
     */
    private OrderRecordAdapter.ViewHolder target;

    @UiThread
    public OrderRecordAdapter$ViewHolder_ViewBinding(OrderRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message if the lookup fails.
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.xinagmu = Utils.findRequiredViewAsType(source, R.id.xinagmu, "field 'xinagmu'", TextView.class);
        target.btn_detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btn_detail'", Button.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.food_list = Utils.findRequiredViewAsType(source, R.id.food_list, "field 'food_list'", ScrollListView.class);

        target.ll_distributor = Utils.findRequiredViewAsType(source, R.id.ll_distributor, "field 'll_distributor'", LinearLayout.class);
        target.tv_distributor = Utils.findRequiredViewAsType(source, R.id.tv_distributor, "field 'tv_distributor'", TextView.class);
        target.distributor_phone = Utils.findRequiredViewAsType(source, R.id.distributor_phone, "field 'distributor_phone'", ImageView.class);
        target.call_phone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", ImageView.class);
        target.ll_order_track = Utils.findRequiredViewAsType(source, R.id.ll_order_track, "field 'll_order_track'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRecordAdapter.ViewHolder target = this.target;
        // Reached on a second unbind, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.time = null;
        target.remark = null;
        target.phone = null;
        target.xinagmu = null;
        target.btn_detail = null;
        target.name = null;
        target.btn_submit = null;
        target.food_list = null;

        target.ll_distributor = null;
        target.tv_distributor = null;
        // Every field bound in the constructor is nulled here, so no view references remain on the
        // holder.
        target.distributor_phone = null;
        target.call_phone = null;
        target.ll_order_track = null;

    }
}
