/*
 * Connects ScanQRCodeActivity's scanner view and back area to the views in its layout by id, and
 * sets both fields back to null when unbound.
 */
package com.telsaro.staffhouse.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.telsaro.staffhouse.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {

    private ScanQRCodeActivity target;

    @UiThread
    public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
        // Searches the window's decor view, which holds the content set by the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
        this.target = target;

        // Each lookup needs a view with that id of the stated class, or it fails and names the
        // field in its message.
        target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
        target.left_click_area = Utils.findRequiredViewAsType(source, R.id.left_click_area, "field 'left_click_area'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanQRCodeActivity target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zxingview = null;
        target.left_click_area = null;
    }
}
