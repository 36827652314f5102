/*
 * Opens a camera QR scanner and returns the first non-empty decoded text to the calling activity.
 * The camera starts only after the camera permission is granted. The view then reports back
 * through the delegate methods: on a result it vibrates and either resumes scanning or finishes
 * with the text. It also turns the flashlight on or off as ambient brightness changes.
 */
package com.telsaro.staffhouse.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.util.StatusBarUtil;
import com.telsaro.staffhouse.util.ToastUtil;

public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScanQRCodeActivity";

    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.left_click_area)
    LinearLayout left_click_area;

    @Override
    protected int setLayout() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        zxingview.setDelegate(this);
        // Request code 9001 is matched in onPermissionGrant, which starts the camera.
        ScanQRCodeActivity.this.reqPermission(9001, "请授予应用照相机权限", Manifest.permission.CAMERA);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 40);
        left_click_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner view's camera resources after the base class teardown.
        zxingview.onDestroy();
    }

    /**
     * A dark scene turns the flashlight on; a bright one turns it off.
     */
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (isDark) {
            zxingview.openFlashlight();
        } else {
            zxingview.closeFlashlight();
        }
    }


    @Override
    public void onPermissionGrant(int code, boolean isGrant) {
        // If the permission is denied, nothing starts and the preview stays idle.
        if (code == 9001 && isGrant) {
            zxingview.startCamera();
            zxingview.showScanRect();
            zxingview.startSpot();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        zxingview.stopSpot();
        // An empty decode shows a toast and restarts spotting, so the user can scan again without
        // leaving.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(act, "请刷新页面二维码");
            zxingview.startSpot();
        } else {
            Intent intent = new Intent();
            // The caller reads the scanned text from the "code" extra when the result is
            // RESULT_OK.
            intent.putExtra("code", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
