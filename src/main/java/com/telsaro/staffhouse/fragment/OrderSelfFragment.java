/*
 * Shows a paged list of pickup orders for the stored shop and handles the actions taken on them.
 * init reads the stored credentials and shop id, binds adapters over shared lists and makes the
 * first request. Each request builds a fresh token and delivers its result on the main thread to
 * one of three observers. Swipe refresh resets paging to page 1, and load-more advances it while
 * the server total exceeds the rows held. Bus events reach onMainEvent, which opens the detail or
 * tracking dialog, starts a call, confirms a pickup or reloads, using the event's index into
 * mlist.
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
import android.view.Window;
import android.view.WindowManager;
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
import com.telsaro.staffhouse.adapter.DetailFoodListAdapter;
import com.telsaro.staffhouse.adapter.OrderSelfdAdapter;
import com.telsaro.staffhouse.adapter.TrackAdapter;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.Order;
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

/**
 * 自提订单
 */
public class OrderSelfFragment extends BaseFragment {

    /**
     * Load-more list that shows the orders; its load-more callback drives paging through page and
     * count.
     */
    @BindView(R.id.frag_news_list)
    LoadMoreListView list;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Empty-state layout, shown when a load returns no rows or an error code.
     */
    @BindView(R.id.iv_no_data)
    LinearLayout iv_no_data;

    /**
     * Rows behind the order adapter, in page order; indexes carried by bus events point into this
     * list.
     */
    private List<Order.RowsBean> mlist = new ArrayList<>();
    private OrderSelfdAdapter adapter;
    /**
     * Both are sent as fixed "1" on every list request and are not changed anywhere in this class.
     */
    private String orderStatus = "1", deliveryType = "1";
    /**
     * Read once in init for building tokens; only shopId is read again, when an UPDATE event
     * arrives.
     */
    private String tokenKey, clientId, clientSecret, shopId;
    /**
     * page counts from 1 and pagesize stays 10; count holds the total reported by the server and
     * is compared with mlist.size() to decide whether another page exists.
     */
    private int page = 1, pagesize = 10, count;
    private Dialog orderDialog;
    private DetailFoodListAdapter detailFoodListAdapter;
    /**
     * Shared with detailFoodListAdapter and refilled from the chosen order just before each detail
     * dialog is built.
     */
    private List<Order.RowsBean.DetailVOSBean> foodBeans = new ArrayList<>();
    private Dialog trackDialog;
    private TrackAdapter trackAdapter;
    /**
     * Shared with trackAdapter and replaced as a whole after each successful tracking fetch.
     */
    private List<Track> trackList = new ArrayList<>();
    /**
     * Set just before the call-phone permission request and read in onPermissionGrant to build the
     * dial URI.
     */
    private String phoneNo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_self;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");
        shopId = PublicUtil.getUserData(ctx, "SHOPID");
        // The adapters keep the same list objects, so the observers update them with clear/addAll
        // plus notifyDataSetChanged instead of new adapters.
        adapter = new OrderSelfdAdapter(mlist, ctx);
        list.setAdapter(adapter);

        detailFoodListAdapter = new DetailFoodListAdapter(foodBeans, ctx);
        trackAdapter = new TrackAdapter(trackList, ctx);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the list observer clear mlist rather than append to
                // it.
                page = 1;
                pagesize = 10;
                shopOrderList();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.yellow);

        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // Example: with count 25 and 20 rows held, page goes from 2 to 3 and rows 21–30
                // are requested; once 25 rows are held, the footer is only closed.
                if (count > mlist.size()) {
                    page++;
                    pagesize = 10;
                    shopOrderList();
                } else {
                    list.loadMoreComplete();
                }
            }
        });

        shopOrderList();
    }

    public void shopOrderList() {
        // A new token is built for every request from the stored key, client id and secret.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // page and pagesize travel as strings and the fifth argument is an empty string; the
        // result goes to the shopOrderList observer on the main thread.
        subscription = AppNetUtil.Api().shopOrderList(token, tokenKey, deliveryType, orderStatus, "", page + "", pagesize + "", shopId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopOrderList);
    }


    public void shopConfirmed(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // id is the order id of the chosen row; the reply goes to the shopConfirmed observer.
        subscription = AppNetUtil.Api().shopConfirmed(token, tokenKey, shopId, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopConfirmed);
    }


    public void getLogList(String orderId) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // The reply, a list of tracking entries, goes to the getLogList observer.
        subscription = AppNetUtil.Api().getLogList(token, tokenKey, orderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLogList);
    }


    MyObserver<ModRoot> shopOrderList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot result) {
            // Both loading indicators are stopped first, whatever the outcome.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (result.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // The untyped data is turned into a string so that null, empty and "[]" can be
                // caught before parsing.
                String data = String.valueOf(result.getData());
                if (!TextUtils.isEmpty(data) && !data.equals("[]")) {
                    // getData() is untyped, so it is serialized back to JSON and parsed again as
                    // Order.
                    Order order = new Gson().fromJson(new Gson().toJson(result.getData()), Order.class);
                    // total is converted with intValue, so a value such as 25.0 becomes 25.
                    count = new Double(order.getTotal()).intValue();
                    // Page 1 replaces the list; any later page is appended to the rows already
                    // held.
                    if (page == 1) {
                        mlist.clear();
                    }
                    mlist.addAll(order.getRows());
                    if (mlist.size() > 0) {
                        iv_no_data.setVisibility(View.GONE);
                    } else {
                        iv_no_data.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The old rows are dropped only for page 1; on later pages they stay in the
                    // list.
                    if (page == 1) {
                        mlist.clear();
                    }
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                    ToastUtil.show(ctx, "数据为空");
                }
            } else {
                // On a server error code mlist is left as it was; only the empty view and the
                // server message are shown.
                iv_no_data.setVisibility(View.VISIBLE);
                ToastUtil.show(ctx, result.getMessage());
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

    MyObserver<ModRoot> shopConfirmed = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot result) {
            if (result.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "确认收餐成功！");
                // Posts UPDATE on the bus; the UPDATE case in onMainEvent reloads the list from
                // page 1.
                RxBus.getDefault().post(new MyEvent(Constants.UPDATE));
            } else {
                ToastUtil.show(ctx, result.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot result) {
            if (result.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // This local list hides the list view field inside onNext; a TypeToken is needed
                // so Gson builds a List<Track>.
                List<Track> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<Track>>() {
                }.getType());
                trackList.clear();
                trackList.addAll(list);
                trackAdapter.notifyDataSetChanged();
                // A new tracking dialog is built and shown after each successful fetch.
                initOrderTrackDialog();
            } else {
                ToastUtil.show(ctx, result.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * 物流跟踪弹框
     */
    private void initOrderTrackDialog() {
        // A new Dialog is created on every call; its rows come from trackList through the shared
        // trackAdapter.
        trackDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);
        ListView myTrack = view.findViewById(R.id.my_track);
        TextView title = view.findViewById(R.id.title_text);
        TextView close = view.findViewById(R.id.close);
        LinearLayout llClose = view.findViewById(R.id.ll_close);

        myTrack.setAdapter(trackAdapter);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackDialog.dismiss();
            }
        });

        Window window = trackDialog.getWindow();
        // The view goes in through the window, anchored at the bottom, full width and wrapping its
        // height.
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);
        //触摸Dialog其他地方，不会dismiss
        trackDialog.setCancelable(false);
        trackDialog.show();
    }


    /**
     * 订单详情弹框
     */
    private void initOrderDetailDialog(Order.RowsBean bean) {
        // Expects foodBeans to be filled already; the SELF_DETAIL event does this before calling.
        orderDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);

        ScrollListView foodList = view.findViewById(R.id.food_list);
        TextView orderNumber = view.findViewById(R.id.order_number);
        final TextView tvDistributorPhone = view.findViewById(R.id.tv_distributor_phone);
        ImageView distributorPhone = view.findViewById(R.id.distributor_phone);
        TextView close = view.findViewById(R.id.close);
        TextView orderTime = view.findViewById(R.id.order_time);
        TextView distributor = view.findViewById(R.id.tv_distributor);
        TextView remark = view.findViewById(R.id.remark);
        TextView packFee = view.findViewById(R.id.pack_fee);
        TextView distributionFee = view.findViewById(R.id.distribution_fee);
        TextView subtotal = view.findViewById(R.id.subtotal);
        TextView address = view.findViewById(R.id.address);
        LinearLayout llClose = view.findViewById(R.id.ll_close);
        LinearLayout llDistributionFee = view.findViewById(R.id.ll_distribution_fee);
        Button btn = view.findViewById(R.id.btn);

        // The delivery-fee row is hidden for pickup orders, though its text is still set below.
        llDistributionFee.setVisibility(View.GONE);
        foodList.setAdapter(detailFoodListAdapter);
        detailFoodListAdapter.notifyDataSetChanged();
        orderNumber.setText("订单号：" + bean.getSerialNo());
        orderTime.setText("下单时间：" + bean.getCreateTime());
        distributor.setText(bean.getUserName());
        remark.setText("备注：" + bean.getRemark());
        packFee.setText("¥ " + bean.getPackingPrice());
        distributionFee.setText("¥ " + bean.getDeliveryPrice());
        address.setText(bean.getAddress());
        // Concatenating with "" turns the values into text, and a null value shows as "null".
        subtotal.setText(bean.getAmount() + "");
        tvDistributorPhone.setText(bean.getUserPhone() + "");

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });
        distributorPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read and permission requested only when ExampleUtil.isFastClick()
                // returns true.
                if (ExampleUtil.isFastClick()) {
                    // The number comes from the text shown in the dialog, stored so
                    // onPermissionGrant can use it.
                    phoneNo = tvDistributorPhone.getText().toString();
                    // Request code 9002 matches the only case handled in onPermissionGrant.
                    reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });

        Window window = orderDialog.getWindow();

        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);

        //触摸Dialog其他地方，不会dismiss
        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    @Override
    protected void onMainEvent(MyEvent event) {
        // Every case except UPDATE uses event.getIndex() as a position in mlist.
        switch (event.getBus_id()) {
            case Constants.SELF_DETAIL:
                // The order's food items are copied into foodBeans before the dialog is built, so
                // its food list shows this order.
                Order.RowsBean bean = mlist.get(event.getIndex());
                foodBeans.clear();
                foodBeans.addAll(bean.getDetailVOS());

                initOrderDetailDialog(bean);
                break;
            case Constants.SELF_ORDER_TRACK:
                // Only the order id is passed on; the tracking dialog opens once the entries
                // arrive.
                getLogList(mlist.get(event.getIndex()).getId());
                break;
            case Constants.SELF_CALL_PHONE:
                // Stores the row's phone number, then asks for the call permission; dialing
                // happens in onPermissionGrant.
                phoneNo = mlist.get(event.getIndex()).getUserPhone() + "";
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.CONFIRM_EAT:
                // Only the positive button sends the confirmation; the negative button's listener
                // does nothing.
                new AlertDialog(ctx).builder()
                        .setTitle("温馨提示")
                        .setMsg("是否确认取到餐品")
                        .setPositiveButton("确认取餐", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index is read from the event when the button is pressed, not
                                // when the dialog is built.
                                shopConfirmed(mlist.get(event.getIndex()).getId());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            // Reloads from page 1 and reads SHOPID again, so a changed shop is picked up.
            case Constants.UPDATE:
                page = 1;
                shopId = PublicUtil.getUserData(ctx, "SHOPID");
                shopOrderList();
                break;
        }
    }

    @Override
    public void onPermissionGrant(int code, boolean ishasPermission) {
        // Only code 9002 is handled; ACTION_DIAL opens the dialer with the number filled in and
        // does not place the call itself.
        switch (code) {
            case 9002:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Only forwards to the superclass.
        super.onResume();
    }

}
