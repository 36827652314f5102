/*
 * Sets up each screen in a fixed order in onCreate. It saves the credentials from the intent, sets
 * the layout from setLayout, binds the views and runs the subclass's init. The bus subscription
 * starts only after that, so events posted during init are not received. onDestroy closes the
 * progress dialog and drops both subscriptions. Permission requests go through reqPermission, and
 * every outcome (already granted, granted or denied) ends in onPermissionGrant.
 */
package com.telsaro.staffhouse.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.telsaro.staffhouse.event.ExceptionEvent;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.util.PermissionUtil;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Base for activities, the twin of BaseFragment: it binds views, listens on RxBus, manages one
 * progress dialog and routes permission results. The caller that opens a screen hands the user's
 * credentials over as intent extras; those present are saved before init.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Only these four keys are copied; SHOPID is never taken from the intent.
     */
    private static final String[] USER_KEYS = {"USER_ID", "TOKENKEY", "CLIENTID", "CLIENTSECRET"};
    protected Activity act;
    protected ProgressDialog dialog;
    /**
     * Left for subclasses to fill; onDestroy unsubscribes it if it is still active.
     */
    protected Subscription subscription;
    protected Subscription eventSub;

    protected abstract int setLayout();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Saved before setContentView and init, so init can already read the credentials through
        // PublicUtil.
        saveUserData(getIntent());
        setContentView(setLayout());
        ButterKnife.bind(this);
        init(savedInstanceState);
        onEvent();
    }

    private void saveUserData(Intent intent) {
        for (String key : USER_KEYS) {
            String value = intent.getStringExtra(key);
            // An absent extra leaves the stored value untouched, so a screen opened without
            // credentials keeps the last saved ones.
            if (value != null) {
                PublicUtil.saveUserData(this, key, value);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog left open, so its window does not outlive the activity.
        dialogDismiss();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }

    /**
     * A failed request (ExceptionEvent) is shown to the user here, whatever the subclass does with
     * the event.
     */
    private void onEvent() {
        // Receives every MyEvent posted anywhere in the app, so each open screen sees the same
        // events. RxBus applies no scheduler, so the handler runs on whichever thread called post.
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent myEvent) {
                        if (myEvent instanceof ExceptionEvent) {
                            ToastUtil.show(act, "网络请求失败，请稍后重试");
                        }
                        onMainEvent(myEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A throw from onMainEvent ends up here and ends the subscription, so this
                        // screen gets no later events.
                        Log.e("BaseActivity", throwable.toString());
                    }
                });
    }

    protected void onMainEvent(MyEvent event) {
    }

    protected void loading(String msg) {
        // Only one dialog at a time: while one is open, a second call is ignored, along with its
        // message.
        if (dialog == null) {
            dialog = new ProgressDialog(act);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back cancels the dialog, but a touch outside does not. Cancelling leaves the field
            // set, so later loading calls stay ignored until dialogDismiss runs.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    protected void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field lets the next loading call build a fresh dialog.
            dialog = null;
        }
    }

    /**
     * The single place for permission outcomes; requestCode tells apart the requests made through
     * reqPermission.
     */
    public void onPermissionGrant(int requestCode, boolean isGrant) {
    }

    protected void reqPermission(int requestCode, String rationale, String... perms) {
        if (!PermissionUtil.checkPermission(act, perms)) {
            // The answer comes back through onPermissionsGranted or onPermissionsDenied below.
            EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
        } else {
            onPermissionGrant(requestCode, true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        onPermissionGrant(requestCode, true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        onPermissionGrant(requestCode, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
