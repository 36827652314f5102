/*
 * Base for fragments that inflate a layout, bind it with ButterKnife and run the subclass's init.
 * It keeps one RxBus subscription per view so subclasses receive every MyEvent through
 * onMainEvent. It also owns a single progress dialog and two Subscriptions that are released in
 * onDestroy. A permission flow sits on top of EasyPermissions: the result arrives in
 * onPermissionGrant, which opens the image picker for request code 9001.
 */
package com.telsaro.staffhouse.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.util.ImageUtil;
import com.telsaro.staffhouse.util.PermissionUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreateView before init runs, so it is null until the first view is created.
     */
    protected Activity ctx;
    protected ProgressDialog dialog;
    protected Subscription subscription;
    protected Subscription eventSub;
    /**
     * Holds the picked images and is handed to ImageUtil.imageSelect once permission is granted.
     */
    protected ArrayList<LocalMedia> imgList = new ArrayList<>();

    protected abstract int setLayout();

    protected abstract void init(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        // Views are bound and ctx is set before init, so init can use both; the event subscription
        // starts only after init returns.
        ButterKnife.bind(this, view);
        ctx = getActivity();
        init(savedInstanceState);
        onEvent();
        return view;
    }

    protected void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    protected void unSubscribeEvent() {
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the subscriptions end, so a pending request callback
        // finds no dialog to touch.
        dialogDismiss();
        unSubscribe();
        unSubscribeEvent();
    }

    /**
     * A view built again (a page coming back) ends the subscription of the one before, so each
     * event is handled once.
     */
    private void onEvent() {
        unSubscribeEvent();
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent myEvent) {
                        onMainEvent(myEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With RxJava 1 an error ends the subscription, so after this log the
                        // fragment gets no more bus events until its view is created again.
                        Log.e("BaseFragment", throwable.toString());
                    }
                });
    }

    /**
     * No-op by default; subclasses override it and should filter on the event's code, since every
     * fragment receives every posted MyEvent.
     */
    protected void onMainEvent(MyEvent event) {

    }

    protected void loading(String msg) {
        // Only one dialog exists at a time; calling again while one is shown keeps the old
        // message.
        if (dialog == null) {
            dialog = new ProgressDialog(ctx);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    protected void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next loading() call builds and shows a new dialog.
            dialog = null;
        }
    }

    protected void closeKeyboard() {
        // peekDecorView returns null before the window has a decor view, in which case there is no
        // keyboard to hide.
        View v = ctx.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void onPermissionGrant(int requestCode, boolean isGrant) {
        // 9001 is the code doImageSelect uses; other codes and denials are left to subclasses that
        // override this.
        if (isGrant && requestCode == 9001) {
            ImageUtil.imageSelect(ctx, imgList);
        }
    }

    protected void reqPermission(int requestCode, String rationale, String... perms) {
        // If all permissions are held already, the result is delivered at once and synchronously,
        // with no dialog.
        if (!PermissionUtil.checkPermission(ctx, perms)) {
            EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    requestCode,
                    perms);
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
        // Passing the result to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected void doImageSelect(List<LocalMedia> imgList) {
        // The field's contents are replaced while the list object stays the same, so the picker
        // gets the current selection after the grant.
        this.imgList.clear();
        this.imgList.addAll(imgList);
        reqPermission(9001
                , "请授予应用照相机权限及应用访问内部存在的权限(图片,缓存)"
                , Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }
}
