/*
 * Connects RiderOrderActivity's tab layout, pager and back area to the views in its layout by id,
 * and clears those fields again on unbind.
 */
package com.telsaro.staffhouse.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telsaro.staffhouse.R;

public class RiderOrderActivity_ViewBinding implements Unbinder {

    private RiderOrderActivity target;

    @UiThread
    public RiderOrderActivity_ViewBinding(RiderOrderActivity target) {
        // With no root view given, the window's decor view is searched, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiderOrderActivity_ViewBinding(RiderOrderActivity target, View source) {
        this.target = target;

        // Each lookup fails if the layout has no view with that id or if the view is not of the
        // stated class. The quoted text names the field in that failure message.
        target.newsMainTab = Utils.findRequiredViewAsType(source, R.id.news_main_tab, "field 'newsMainTab'", TabLayout.class);
        target.newsMainPager = Utils.findRequiredViewAsType(source, R.id.news_main_pager, "field 'newsMainPager'", ViewPager.class);
        target.left_click_area = Utils.findRequiredViewAsType(source, R.id.left_click_area, "field 'left_click_area'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiderOrderActivity target = this.target;
        // A second unbind throws, because target was cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsMainTab = null;
        target.newsMainPager = null;
        target.left_click_area = null;
    }
}
