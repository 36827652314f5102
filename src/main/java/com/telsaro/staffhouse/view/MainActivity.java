/*
 * Fills BaseActivity's hooks: the layout id, a single OrderFragment placed in R.id.container, and
 * a finish() when a bus event carries the exit id.
 */
package com.telsaro.staffhouse.view;

import android.os.Bundle;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.fragment.OrderFragment;
import com.telsaro.staffhouse.util.Constants;

/**
 * Launcher: hosts the shop's order screen and closes on Constants.APP_EXIT.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only on a fresh start: after recreation the fragment manager restores the OrderFragment
        // already in the container, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, OrderFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onMainEvent(MyEvent event) {
        if (event.getBus_id() == Constants.APP_EXIT) {
            finish();
        }
    }
}
