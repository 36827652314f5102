/*
 * Shows a shop's incoming orders in a paged list, with radio buttons that filter by delivery type
 * and show a per-type count. Each fetch builds a fresh token from stored credentials and
 * subscribes one of the observer fields, which update the list or labels on the main thread.
 * Filter changes, pull-to-refresh and reloads reset page to 1, so the list observer replaces rows
 * instead of appending them. Row actions arrive as bus events in onMainEvent, which indexes into
 * mlist to open a detail dialog, fetch and show a progress log, confirm taking the order, or start
 * a dial.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.adapter.DetailFoodListAdapter;
import com.telsaro.staffhouse.adapter.OrderReceivedAdapter;
import com.telsaro.staffhouse.adapter.TrackAdapter;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.NumberInfor;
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

public class OrderReceivedFragment extends BaseFragment {

    @BindView(R.id.frag_news_list)
    LoadMoreListView list;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_no_data)
    LinearLayout iv_no_data;
    private OrderReceivedAdapter adapter;
    /**
     * Backing list of the order adapter, changed in place so the adapter sees new rows once
     * notifyDataSetChanged runs.
     */
    private List<Order.RowsBean> mlist = new ArrayList<>();
    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.order_type)
    RadioGroup order_type;
    /**
     * Sent unchanged as the status filter of every list request; no shown code reassigns it.
     */
    private String orderStatus = "0";
    /**
     * An empty value means no delivery filter; the radio listener sets "1" or "2" for the two type
     * buttons.
     */
    private String deliveryType = "";
    private String tokenKey;
    private String clientId;
    private String clientSecret;
    /**
     * One-based page number; the list observer clears mlist only when this is 1.
     */
    private int page = 1;
    private int pagesize = 10;
    private String shopId;
    private Dialog orderDialog;
    private String phoneNo;
    /**
     * Server-reported total for the current filter, compared with mlist.size() to decide whether
     * another page exists.
     */
    private int count;

    private DetailFoodListAdapter detailFoodListAdapter;
    /**
     * Shared with detailFoodListAdapter and refilled in onMainEvent before each detail dialog is
     * built, so the dialog shows the chosen order's items.
     */
    private List<Order.RowsBean.DetailVOSBean> foodBeans = new ArrayList<>();

    private TrackAdapter trackAdapter;
    private Dialog trackDialog;
    private List<Track> trackList = new ArrayList<>();
    @BindView(R.id.self_raising)
    RadioButton self_raising;
    @BindView(R.id.distribution)
    RadioButton distribution;
    @BindView(R.id.all)
    RadioButton all;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Credentials are read once here and reused for every token; only shopId is read again, on
        // an UPDATE event.
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");
        shopId = PublicUtil.getUserData(ctx, "SHOPID");
        adapter = new OrderReceivedAdapter(mlist, ctx);
        list.setAdapter(adapter);

        // The detail and track adapters are made once and reused by every dialog, so each dialog
        // lists the current contents of foodBeans or trackList.
        detailFoodListAdapter = new DetailFoodListAdapter(foodBeans, ctx);

        trackAdapter = new TrackAdapter(trackList, ctx);

        order_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resetting to page 1 makes the next list response replace the rows of the
                // previous filter rather than append to them.
                page = 1;
                if (checkedId == R.id.self_raising) {
                    deliveryType = "1";
                    shopOrderStatistics();
                    shopOrderList();
                } else if (checkedId == R.id.distribution) {
                    deliveryType = "2";
                    shopOrderStatistics();
                    shopOrderList();
                } else {
                    deliveryType = "";
                    shopOrderStatistics();
                    shopOrderList();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                pagesize = 10;
                shopOrderStatistics();
                shopOrderList();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.yellow);

        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // More pages are fetched only while the server total exceeds what is loaded: with
                // count 25 and 20 rows loaded, page goes from 2 to 3; with 20 of 20 loaded, the
                // footer is just closed.
                if (count > mlist.size()) {
                    page++;
                    pagesize = 10;
                    shopOrderStatistics();
                    shopOrderList();
                } else {
                    list.loadMoreComplete();
                }
            }
        });

        // Hands the adapter the starting filter value, which is still empty at this point.
        adapter.setStatus(deliveryType);
        shopOrderStatistics();
        shopOrderList();
    }

    //查看我的单量
    public void shopOrderStatistics() {
        // A new token is made for each request, using the credentials read in init.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api()
                .shopOrderStatistics(token, tokenKey, shopId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopOrderStatistics);
    }

    /**
     * Reads the data as a JSON list of counts and uses only its first entry; an empty list leaves
     * the three labels unchanged.
     */
    MyObserver<ModRoot> shopOrderStatistics = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderStatistics") {
        @Override
        public void onNext(ModRoot modRoot) {

            if (modRoot.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                String str = String.valueOf(modRoot.getData());
                Gson gson = new Gson();

                List<NumberInfor> numberInfors = gson.fromJson(str, new TypeToken<List<NumberInfor>>() {
                }.getType());
                // Each label shows its count only when it is non-zero, so a zero count leaves the
                // bare label text.
                if (numberInfors.size() > 0) {
                    if(numberInfors.get(0).getPsc()!=0){
                        distribution.setText("配送"+numberInfors.get(0).getPsc());
                    }else{
                        distribution.setText("配送");
                    }
                    if(numberInfors.get(0).getZtc()!=0){
                        self_raising.setText("自提"+numberInfors.get(0).getZtc());
                    }else{
                        self_raising.setText("自提");
                    }
                    // The all label sums the two counts when both are set, e.g. 3 delivery and 2
                    // pickup give 5; with one count zero it shows the other, and with both zero no
                    // number.
                    if(numberInfors.get(0).getPsc()!=0&&numberInfors.get(0).getZtc()!=0){
                        all.setText("全部"+(numberInfors.get(0).getPsc()+numberInfors.get(0).getZtc()));
                    }else if(numberInfors.get(0).getPsc()!=0&&numberInfors.get(0).getZtc()==0){
                        all.setText("全部"+numberInfors.get(0).getPsc());
                    }else if(numberInfors.get(0).getZtc()!=0&&numberInfors.get(0).getPsc()==0){
                        all.setText("全部"+numberInfors.get(0).getZtc());
                    }else{
                        all.setText("全部");
                    }
                }
            } else {
                ToastUtil.show(ctx, modRoot.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    //查看我的handle订单
    public void shopOrderList() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // page and pagesize are sent as strings, along with the current delivery filter and the
        // fixed status.
        subscription = AppNetUtil.Api()
                .shopOrderList(token, tokenKey, deliveryType, orderStatus, "", "" + page, "" + pagesize, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopOrderList);
    }

    MyObserver<ModRoot> shopOrderList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot modRoot) {
            // Both loading indicators stop before the error code is checked, so they also stop
            // when the server reports a failure.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (modRoot.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                String str = String.valueOf(modRoot.getData());

                // An empty string or an empty JSON array counts as no data and goes to the else
                // branch.
                if (!TextUtils.isEmpty(str) && !str.equals("[]")) {
                    Gson gson = new Gson();
                    // The data object is turned back into JSON and parsed as Order, so it can be
                    // read through the Order model.
                    String json = gson.toJson(modRoot.getData());
                    Order order = gson.fromJson(json, Order.class);

                    // The total is read as a double and truncated to an int, e.g. 25.0 becomes 25.
                    count = (new Double(order.getTotal())).intValue();
                    if (page == 1) mlist.clear();
                    mlist.addAll(order.getRows());

                    if (mlist.size() > 0) {
                        iv_no_data.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        ll_line.setVisibility(View.VISIBLE);
                    } else {
                        // With no rows, ll_line is hidden only under the all filter and stays
                        // visible under a delivery filter.
                        if (TextUtils.isEmpty(deliveryType))
                            ll_line.setVisibility(View.GONE);
                        else
                            ll_line.setVisibility(View.VISIBLE);
                        iv_no_data.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    iv_no_data.setVisibility(View.VISIBLE);
                    // This hides the list itself, not only the rows, until rows come again.
                    list.setVisibility(View.GONE);
                    ToastUtil.show(ctx, "数据为空");
                }
            } else {
                // On a server error code, the empty marker is shown and the server message is
                // toasted, while the current rows stay in place.
                iv_no_data.setVisibility(View.VISIBLE);
                ToastUtil.show(ctx, modRoot.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more gives its page back, so the next try asks for the same page.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (page > 1) page--;
            dialogDismiss();
        }
    };

    //订单接单
    public void receivingOrders(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api()
                .receivingOrders(token, tokenKey, id, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receivingOrders);
    }

    /**
     * On success, a bus event is posted with the same UPDATE id that onMainEvent answers by
     * reloading page 1 and the counts.
     */
    MyObserver<ModRoot> receivingOrders = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot modRoot) {

            if (modRoot.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "接单成功！");
                RxBus.getDefault().post(new MyEvent(Constants.UPDATE));
            } else {
                ToastUtil.show(ctx, modRoot.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    //查看订单日志列表
    public void getLogList(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api()
                .getLogList(token, tokenKey, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLogList);
    }

    /**
     * Replaces trackList with the parsed log entries, refreshes the shared track adapter, and only
     * then builds and shows the dialog.
     */
    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot modRoot) {

            if (modRoot.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                Gson gson = new Gson();
                List<Track> trackOrder = gson.fromJson(gson.toJson(modRoot.getData()), new TypeToken<List<Track>>() {
                }.getType());
                trackList.clear();
                trackList.addAll(trackOrder);
                trackAdapter.notifyDataSetChanged();
                initOrderTrackDialog();
            } else {
                ToastUtil.show(ctx, modRoot.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    private void initOrderTrackDialog() {
        // A new dialog is built on each call, and trackDialog points to the latest one so its
        // close area can dismiss it.
        trackDialog = new Dialog(ctx, R.style.CustomDialog);
        View inflate = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);

        ListView myTrack = inflate.findViewById(R.id.my_track);
        TextView titleText = inflate.findViewById(R.id.title_text);
        TextView closeText = inflate.findViewById(R.id.close);
        LinearLayout ll_close = inflate.findViewById(R.id.ll_close);
        myTrack.setAdapter(trackAdapter);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackDialog.dismiss();
            }
        });

        Window dialogWindow = trackDialog.getWindow();
        dialogWindow.setContentView(inflate);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.ShareDialog); // 添加动画

        // Back and outside touches do not close the dialog, so only the close area dismisses it.
        trackDialog.setCancelable(false);
        trackDialog.show();
    }

    /**
     * Expects foodBeans to be filled with this order's items beforehand, as onMainEvent does,
     * because the food list reads them through the shared adapter.
     */
    private void initOrderDetailDialog(Order.RowsBean bean) {
        orderDialog = new Dialog(ctx, R.style.CustomDialog);
        View inflate = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);

        ScrollListView foodList = inflate.findViewById(R.id.food_list);
        TextView orderNumber = inflate.findViewById(R.id.order_number);
        TextView closeText = inflate.findViewById(R.id.close);
        TextView orderTime = inflate.findViewById(R.id.order_time);
        TextView distributor = inflate.findViewById(R.id.tv_distributor);
        TextView tv_distributor_phone = inflate.findViewById(R.id.tv_distributor_phone);
        ImageView distributorPhone = inflate.findViewById(R.id.distributor_phone);
        TextView remark = inflate.findViewById(R.id.remark);
        TextView packFee = inflate.findViewById(R.id.pack_fee);
        TextView distributionFee = inflate.findViewById(R.id.distribution_fee);
        TextView subtotal = inflate.findViewById(R.id.subtotal);
        TextView address = inflate.findViewById(R.id.address);
        LinearLayout ll_distribution_fee = inflate.findViewById(R.id.ll_distribution_fee);
        // The delivery fee row is hidden only when the order's delivery type is "1"; any other
        // value, including empty, shows it.
        if (!TextUtils.isEmpty(bean.getDeliveryType()) && bean.getDeliveryType().equals("1"))
            ll_distribution_fee.setVisibility(View.GONE);
        else
            ll_distribution_fee.setVisibility(View.VISIBLE);
        Button btn = inflate.findViewById(R.id.btn);
        foodList.setAdapter(detailFoodListAdapter);
        detailFoodListAdapter.notifyDataSetChanged();

        orderNumber.setText("订单号：" + bean.getSerialNo());
        orderTime.setText("下单时间：" + bean.getCreateTime());
        distributor.setText(bean.getUserName());
        remark.setText("备注：" + bean.getRemark());
        packFee.setText("¥ " + bean.getPackingPrice());
        distributionFee.setText("¥ " + bean.getDeliveryPrice());
        address.setText(bean.getAddress());
        subtotal.setText("" + bean.getAmount());
        tv_distributor_phone.setText("" + bean.getUserPhone());

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });

        distributorPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExampleUtil.isFastClick()) {
                    // The number is taken from the phone text view filled from
                    // bean.getUserPhone(), then saved in phoneNo for onPermissionGrant to dial.
                    phoneNo = tv_distributor_phone.getText().toString();

                    // Request code 9002 must match the check in onPermissionGrant, which starts
                    // the dial once permission is granted.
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

        Window dialogWindow = orderDialog.getWindow();
        dialogWindow.setContentView(inflate);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.ShareDialog); // 添加动画

        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    @Override
    protected void onMainEvent(final MyEvent event) {
        // event.getIndex() is used as a position in mlist, so it must still refer to the same row
        // when the event arrives.
        switch (event.getBus_id()) {
            case Constants.RECEIVE_DETAIL://订单详情
                Order.RowsBean rowsBean = mlist.get(event.getIndex());
                foodBeans.clear();
                foodBeans.addAll(rowsBean.getDetailVOS());
                initOrderDetailDialog(rowsBean);
                break;
            case Constants.RECEIVE_ORDER_TRACK://查看订单进度
                getLogList(mlist.get(event.getIndex()).getId());
                break;
            case Constants.RECEIVE_ORDER:  //接单
                // The row is looked up again when the user confirms, so the order taken is
                // whatever sits at that index at that moment.
                new AlertDialog(ctx).builder().setTitle("温馨提示").setMsg("是否确认接单")
                        .setPositiveButton("确认接单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Order.RowsBean bean = mlist.get(event.getIndex());
                                receivingOrders(bean.getId());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case Constants.RECEIVE_CALL_PHONE: //联系我的配送员
                // The phone value is turned into a string and kept in phoneNo until the permission
                // callback uses it.
                phoneNo = mlist.get(event.getIndex()).getUserPhone() + "";
                //动态请求拨打电话权限
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;

            case Constants.UPDATE:
                // Reloads page 1 with the current filter and re-reads shopId, so later requests
                // use any shop saved since init.
                page = 1;
                shopId = PublicUtil.getUserData(ctx, "SHOPID");
                shopOrderList();
                shopOrderStatistics();
                break;

            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_received;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionGrant(int requestCode, boolean isAllGranted) {
        // ACTION_DIAL opens the dialer with phoneNo filled in; the call itself is left to the
        // user.
        if (requestCode == 9002) {//拨打电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(intent);
        }
    }

}
