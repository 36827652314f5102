/*
 * Shows a paged, pull-to-refresh list of rider orders and lets the rider open an order's details,
 * view its track log, confirm delivery or dial a phone number. Each request builds a fresh token
 * from the three credentials read in init, runs on the io scheduler and is answered on the main
 * thread by one of four observer fields. Row actions arrive as bus events carrying an index into
 * mlist, so that list must still hold the row the event refers to. page and count are shared
 * between the two refresh listeners and the list observer, and a dial stores phoneNo before
 * requesting the permission whose grant callback reads it.
 */
package com.telsaro.staffhouse.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.adapter.RiderDetailFoodListAdapter;
import com.telsaro.staffhouse.adapter.RiderUnOrderRecordAdapter;
import com.telsaro.staffhouse.adapter.TrackAdapter;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.RiderInfo;
import com.telsaro.staffhouse.model.RiderOrder;
import com.telsaro.staffhouse.model.Track;
import com.telsaro.staffhouse.net.AppNetUtil;
import com.telsaro.staffhouse.net.MyObserver;
import com.telsaro.staffhouse.util.AesUtil;
import com.telsaro.staffhouse.util.AlertDialog;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.ExampleUtil;
import com.telsaro.staffhouse.util.LoadMoreListView;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.ScrollListView;
import com.telsaro.staffhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RiderUnOrderRecordFragment extends BaseFragment {

    @BindView(R.id.frag_news_list)
    LoadMoreListView list;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_no_data)
    LinearLayout iv_no_data;
    /**
     * Holds every loaded row across pages; the adapter is built over this same instance, so it is
     * cleared and appended in place and never replaced.
     */
    private List<RiderOrder.RowsBean> mlist = new ArrayList<>();
    private RiderUnOrderRecordAdapter adapter;
    private String tokenKey;
    private String clientId;
    private String clientSecret;
    /**
     * Total row count from the last successful list reply; load-more compares it with
     * mlist.size(). It starts at 0, so a load-more before any successful reply just completes.
     */
    private int count;

    /**
     * Sent unchanged with every delivery confirmation.
     */
    private String orderStatus = "3";

    private int page = 1;
    private String status = "";
    /**
     * Every path that sets it uses 10, so each request asks for ten rows.
     */
    private int pagesize = 10;
    private Dialog orderDialog;
    private Dialog trackDialog;
    private List<RiderInfo.OrderDetaillistBean> foodBeans = new ArrayList<>();
    private RiderDetailFoodListAdapter detailFoodListAdapter;
    private List<Track> trackList = new ArrayList<>();
    private TrackAdapter trackAdapter;
    /**
     * Number to dial; each setter overwrites it just before requesting the call permission, and
     * onPermissionGrant reads whatever value is current.
     */
    private String phoneNo;

    @Override
    protected void init(Bundle bundle) {
        // Read once here; every request method needs these to build its token.
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");
        adapter = new RiderUnOrderRecordAdapter(mlist, ctx);
        list.setAdapter(adapter);
        // The detail and track adapters are created once over lists that the observers refill in
        // place, so each dialog built later shows the current contents.
        detailFoodListAdapter = new RiderDetailFoodListAdapter(foodBeans, ctx);
        trackAdapter = new TrackAdapter(trackList, ctx);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the list observer clear mlist before adding rows, so
                // a refresh replaces the list rather than appending.
                page = 1;
                pagesize = 10;
                distriButorlist();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.yellow); //设置刷新图标颜色
        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // Another page is asked for only while fewer rows are held than the server total;
                // with a total of 23 and 20 rows held, page goes to 3, but with 23 held only the
                // footer spinner ends.
                if (count > mlist.size()) {
                    page++;
                    pagesize = 10;
                    distriButorlist();
                } else
                    list.loadMoreComplete();
            }
        });
        adapter.setStatus(status);
        // Initial load of page 1.
        distriButorlist();
    }

    public void distriButorlist() {
        // A new token is built for each request rather than reused.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // Assigns the inherited subscription field, so each call replaces the reference to the
        // previous request.
        subscription = AppNetUtil.Api()
                .distriButorlist(token, tokenKey, "2", "", page, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distriButorlist);
    }

    /**
     * Fetches one order's track log; the getLogList observer refills trackList and opens the track
     * dialog.
     */
    public void getLogList(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api()
                .getLogList(token, tokenKey, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLogList);
    }

    /**
     * Fetches one order's detail; the get observer refills foodBeans and opens the detail dialog.
     */
    public void get(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api()
                .get(token, tokenKey, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(get);
    }

    /**
     * Confirms delivery of one order with orderStatus; on success the observer posts ORDER_UPDATE,
     * which onMainEvent answers by reloading page 1 when that event reaches this fragment.
     */
    public void distriButorSend(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api()
                .distriButorSend(token, tokenKey, id, orderStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distriButorSend);
    }

    MyObserver<ModRoot> distriButorlist=new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        @Override
        public void onNext(ModRoot root) {
            // Both spinners stop first, whatever the reply says.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // An empty string or the text "[]" counts as no data and takes the else branch.
                String s = String.valueOf(root.getData());
                if (!TextUtils.isEmpty(s) && !s.equals("[]")) {
                    // getData is untyped, so it is written back to JSON and parsed again as
                    // RiderOrder.
                    RiderOrder riderOrder = new Gson().fromJson(new Gson().toJson(root.getData()), RiderOrder.class);
                    // The total is wrapped in a Double and truncated to int, so 23.0 becomes 23.
                    count = new Double(riderOrder.getTotal()).intValue();
                    // Only a first-page reply replaces rows; later pages append to what is held.
                    if (page == 1)
                        mlist.clear();
                    mlist.addAll(riderOrder.getRows());
                    if (mlist.size() > 0)
                        iv_no_data.setVisibility(View.GONE);
                    else
                        iv_no_data.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    // On an empty reply page 1 drops its rows while later pages keep them; the
                    // placeholder shows either way.
                    if (page == 1)
                        mlist.clear();
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                    ToastUtil.show(ctx, "数据为空");
                }
            } else {
                // On a server error rows are kept, but the placeholder is shown over them.
                iv_no_data.setVisibility(View.VISIBLE);
                ToastUtil.show(ctx, root.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more gives its page back, so the next try asks for the same page.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (page > 1) page--;
        }
    };

    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {

            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // The TypeToken lets Gson build a List of Track instead of untyped maps.
                List<Track> rows = new Gson().fromJson(new Gson().toJson(root.getData()), new TypeToken<List<Track>>() {
                }.getType());
                trackList.clear();
                trackList.addAll(rows);

                trackAdapter.notifyDataSetChanged();
                // A new dialog is built and shown on each successful fetch.
                initOrderTrackDialog();

            } else {
                ToastUtil.show(ctx, root.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    MyObserver<ModRoot> get = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot data) {
            if (data.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                RiderInfo riderInfo = new Gson().fromJson(new Gson().toJson(data.getData()), RiderInfo.class);
                foodBeans.clear();
                // foodBeans is refilled before the dialog is built, so the shared adapter already
                // holds this order's items.
                foodBeans.addAll(riderInfo.getOrderDetaillist());
                detailFoodListAdapter.notifyDataSetChanged();
                initOrderDetailDialog(riderInfo);
            } else {
                ToastUtil.show(ctx, data.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    MyObserver<ModRoot> distriButorSend = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot data) {
            if (data.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "配送成功！");
                // Other listeners on the bus learn the order list changed.
                RxBus.getDefault().post(new MyEvent(Constants.ORDER_UPDATE));
            } else {
                ToastUtil.show(ctx, data.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    private void initOrderDetailDialog(RiderInfo riderInfo) {
        // A new dialog is made on each call; the field refers to the latest one, which both close
        // handlers dismiss.
        orderDialog = new Dialog(ctx, R.style.CustomDialog);

        View view = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);
        final ScrollListView foodList = view.findViewById(R.id.food_list);
        final TextView orderNumber = view.findViewById(R.id.order_number);
        TextView close = view.findViewById(R.id.close);
        TextView orderTime = view.findViewById(R.id.order_time);
        TextView distributor = view.findViewById(R.id.tv_distributor);
        final TextView tv_distributor_phone = view.findViewById(R.id.tv_distributor_phone);
        ImageView distributorPhone = view.findViewById(R.id.distributor_phone);
        TextView remark = view.findViewById(R.id.remark);
        TextView packFee = view.findViewById(R.id.pack_fee);
        TextView distributionFee = view.findViewById(R.id.distribution_fee);
        TextView subtotal = view.findViewById(R.id.subtotal);
        Button btn = view.findViewById(R.id.btn);
        TextView address = view.findViewById(R.id.address);
        LinearLayout llClose = view.findViewById(R.id.ll_close);

        btn.setText("我知道了");
        foodList.setAdapter(detailFoodListAdapter);

        orderNumber.setText("订单号：" + riderInfo.getSerialNo());
        orderTime.setText("下单时间：" + riderInfo.getCreateTime());
        distributor.setText(riderInfo.getUserName());
        remark.setText("备注：" + riderInfo.getRemark());
        packFee.setText("¥ " + riderInfo.getPackingPrice());
        distributionFee.setText("¥ " + riderInfo.getDeliveryPrice());
        subtotal.setText(riderInfo.getAmount() + "");
        tv_distributor_phone.setText(riderInfo.getUserPhone());
        address.setText(riderInfo.getAddress());

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
            }
        });
        distributorPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dial goes ahead only when ExampleUtil.isFastClick returns true.
                if (ExampleUtil.isFastClick()) {
                    // The number is read from the view filled above with the order's user phone.
                    phoneNo = tv_distributor_phone.getText().toString();
                    reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
            }
        });

        Window window = orderDialog.getWindow();

        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);
        // Not cancelable, so the back key does not close it; only the close row or the button
        // does.
        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    private void initOrderTrackDialog() {
        trackDialog = new Dialog(ctx, R.style.CustomDialog);

        View view = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);
        final ListView trackListView = view.findViewById(R.id.my_track);
        TextView title = view.findViewById(R.id.title_text);
        TextView close = view.findViewById(R.id.close);

        LinearLayout llClose = view.findViewById(R.id.ll_close);

        trackListView.setAdapter(trackAdapter);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackDialog.dismiss();
            }
        });
        Window window = trackDialog.getWindow();

        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);
        // Not cancelable, so only the close row dismisses it.
        trackDialog.setCancelable(false);
        trackDialog.show();
    }

    @Override
    protected void onMainEvent(final MyEvent event) {
        // Every case except ORDER_UPDATE reads mlist at event.getIndex(), so the index must be
        // within the current list.
        switch (event.getBus_id()) {
            case Constants.RIDER_UN_DETAIL:
                get(mlist.get(event.getIndex()).getId());
                break;
            case Constants.CONFIRMATION_UN_SERVICE:
                // Delivery is sent only from the positive button; the negative listener does
                // nothing.
                new AlertDialog(ctx).builder().setTitle("温馨提示")
                        .setMsg("是否确认配送此单")
                        .setPositiveButton("确认配送", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row id is read when the button is pressed, not when the
                                // event arrived, so it uses mlist as it stands then.
                                distriButorSend(mlist.get(event.getIndex()).getId());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case Constants.ORDER_UPDATE:
                // Resetting to page 1 makes the reply replace the list; pagesize is already 10.
                page = 1;
                distriButorlist();
                break;
            case Constants.RIDER_UN_GIVE_CALL_PHONE:
                // Prefixing with an empty string turns whatever getUserPhone returns into a
                // String.
                phoneNo = "" + mlist.get(event.getIndex()).getUserPhone();
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.RIDER_UN_TAKE_CALL_PHONE:
                // This case dials getPhone, while the one above dials getUserPhone.
                phoneNo = "" + mlist.get(event.getIndex()).getPhone();
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.RIDER_UN_TRACK:
                getLogList(mlist.get(event.getIndex()).getId());
                break;
        }
    }

    @Override
    protected int setLayout() {
        // The layout must contain the three ids bound to list, swipeRefresh and iv_no_data.
        return R.layout.fragment_rider_order_record;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionGrant(int requestCode, boolean isGranted) {
        // Only request code 9002, used by every dial path here, is handled; ACTION_DIAL opens the
        // dialer with phoneNo filled in and leaves placing the call to the user.
        if (requestCode == 9002) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(intent);
        }
    }

}
