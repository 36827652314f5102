/*
 * Shows a rider's paged list of delivery orders with pull-to-refresh and load-more. It also opens
 * bottom dialogs for order details and tracking, confirms deliveries and dials phone numbers. Each
 * server call builds a token from the credentials read in init and sends its request on the io
 * scheduler. The reply is handled on the main thread by a matching MyObserver field. Row actions
 * arrive as bus events in onMainEvent, whose index picks an order in mlist. A confirmed delivery
 * posts ORDER_UPDATE, which comes back through onMainEvent and reloads from page 1. The paging
 * state (page, pagesize, count) is shared by the refresh, load-more and reply handlers.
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
import com.telsaro.staffhouse.adapter.RiderOrderRecordAdapter;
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

public class RiderOrderRecordFragment extends BaseFragment {
    @BindView(R.id.frag_news_list)
    LoadMoreListView             list;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout           swipeRefresh;
    @BindView(R.id.iv_no_data)
    LinearLayout                 iv_no_data;
    private RiderOrderRecordAdapter adapter;
    /**
     * mlist backs the list adapter and is only cleared and appended in place, never reassigned, so
     * the adapter keeps seeing its contents; onMainEvent picks orders from it by position.
     */
    private List<RiderOrder.RowsBean> mlist = new ArrayList<>();
    private RiderDetailFoodListAdapter detailFoodListAdapter;
    /**
     * foodBeans and trackList are likewise refilled in place, and their adapters, made once in
     * init, are reused by every dialog built later.
     */
    private List<RiderInfo.OrderDetaillistBean> foodBeans = new ArrayList<>();
    private String orderStatus = "4";     //默认是送达成功
    private Dialog orderDialog, trackDialog;
    /**
     * count holds the total record count from the last successful list reply; load-more asks for
     * another page only while it exceeds the rows already held.
     */
    private int count;
    private int page     = 1;//当前页
    private int pagesize = 10;//每页记录数

    private TrackAdapter trackAdapter;              //物流轨迹的适配器
    private List<Track> trackList = new ArrayList<>();//物流轨迹

    private String clientId;
    private String clientSecret;
    private String tokenKey;
    /**
     * phoneNo carries the number from the place that asks for the call permission to
     * onPermissionGrant, so it must be set before reqPermission is called.
     */
    private String phoneNo;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Credentials are read before anything else because every request method builds its token
        // from them.
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");

        adapter = new RiderOrderRecordAdapter(mlist, ctx);
        // The adapter is attached before the first load so the notifyDataSetChanged calls in the
        // reply handler reach a bound list.
        list.setAdapter(adapter);

        detailFoodListAdapter = new RiderDetailFoodListAdapter(foodBeans, ctx);
        trackAdapter = new TrackAdapter(trackList, ctx);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the reply handler clear mlist instead of appending to
                // it.
                page = 1;
                pagesize = 10;
                distriButorlist();

            }
        });
        swipeRefresh.setColorSchemeResources(R.color.yellow);

        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                //加载更多的逻辑
                if (count > mlist.size()) {
                    page += 1;
                    pagesize = 10;
                    distriButorlist();
                } else {
                    list.loadMoreComplete();
                }
            }
        });


        distriButorlist();//配送员-配送订单

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rider_order_record;
    }

    //==========================================================================================================
    //配送员-配送订单
    public void distriButorlist() {
        // A fresh token is made per call, and the result goes into the inherited subscription
        // field, so each new request replaces the reference to the previous one.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().distriButorlist(
                token,
                tokenKey,
                "3",
                "",
                page,
                pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distriButorlist);
    }

    //配送员-配送订单
    MyObserver<ModRoot> distriButorlist = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            // Both spinners are stopped before any branch runs, so they end on success, empty data
            // and server errors alike.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // String.valueOf turns the raw data into text; an empty JSON list prints as "[]"
                // and is treated like an empty string.
                String data = String.valueOf(root.getData());
                if (!TextUtils.isEmpty(data) && !data.equals("[]")) {
                    // The data is serialized back to JSON and parsed again to turn the generic
                    // parsed structure into a typed RiderOrder.
                    RiderOrder order = new Gson().fromJson(new Gson().toJson(root.getData()), RiderOrder.class);
                    // The total goes through Double and is truncated to int, so 23.0 becomes 23.
                    count = new Double(order.getTotal()).intValue();

                    // Page 1 replaces the rows and later pages append, so old rows are dropped
                    // only by a refresh or a reload.
                    if (page == 1) {
                        mlist.clear();
                    }
                    mlist.addAll(order.getRows());

                    // The no-data view follows the merged list, so a later page with no new rows
                    // still leaves earlier rows showing.
                    if (mlist.size() > 0) {
                        iv_no_data.setVisibility(View.GONE);
                    } else {
                        iv_no_data.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // Rows are cleared only when the empty reply is for page 1; the toast and the
                    // no-data view are shown for any page.
                    if (page == 1) {
                        mlist.clear();
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(ctx, "数据为空");
                    iv_no_data.setVisibility(View.VISIBLE);
                }
            } else {
                // A server error leaves the current rows in place and only shows the no-data view
                // and the server's message.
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

    //==========================================================================================================
    //获取物流信息/物流记录
    public void getLogList(String orderId) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().getLogList(
                token,
                tokenKey,
                orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLogList);
    }


    //获取物流信息/物流记录
    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // The data is a JSON array, and the TypeToken gives Gson the List<Track> element
                // type that a plain class literal could not carry.
                List<Track> list = new Gson()
                        .fromJson(new Gson().toJson(root.getData()), new TypeToken<List<Track>>() {
                        }.getType());

                // The tracks are replaced in place, then a new dialog is built for each reply
                // around the shared adapter.
                trackList.clear();
                trackList.addAll(list);
                trackAdapter.notifyDataSetChanged();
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

    //==========================================================================================================
    //配送员-送餐记录修改状态
    public void distriButorSend(String orderId) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // The status sent is the orderStatus field, which no code in this class changes.
        subscription = AppNetUtil.Api().distriButorSend(
                token,
                tokenKey,
                orderId,//订单ID
                orderStatus)//4 送达成功
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distriButorSend);
    }

    //配送员-送餐记录修改状态
    MyObserver<ModRoot> distriButorSend = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "送餐成功！");
                // Event 20031 is received by onMainEvent, which reloads the list from page 1.
                RxBus.getDefault().post(new MyEvent(Constants.ORDER_UPDATE));
            } else {
                ToastUtil.show(ctx, root.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

    };


    //==========================================================================================================
    //订单详情
    public void get(String id) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().get(
                token,
                tokenKey,
                id)//订单ID
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(get);
    }

    //订单详情
    MyObserver<ModRoot> get = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // The order's food items replace foodBeans before the dialog is built, so the
                // dialog's list shows this order only.
                RiderInfo info = new Gson().fromJson(new Gson().toJson(root.getData()), RiderInfo.class);

                foodBeans.clear();
                foodBeans.addAll(info.getOrderDetaillist());
                detailFoodListAdapter.notifyDataSetChanged();
                initOrderDetailDialog(info);
            } else {
                ToastUtil.show(ctx, root.getMessage());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

    };


    /**
     * 订单详情弹框
     */
    private void initOrderDetailDialog(RiderInfo info) {
        // A new Dialog and view are made on every call, and orderDialog points at the newest one,
        // which its close handlers dismiss.
        orderDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);
        ScrollListView foodList = view.findViewById(R.id.food_list);
        TextView orderNumber = view.findViewById(R.id.order_number);
        TextView closeText = view.findViewById(R.id.close);
        TextView orderTime = view.findViewById(R.id.order_time);

        TextView distributor = view.findViewById(R.id.tv_distributor);
        TextView tv_distributor_phone = view.findViewById(R.id.tv_distributor_phone);
        ImageView distributorPhoneIcon = view.findViewById(R.id.distributor_phone);

        TextView remark = view.findViewById(R.id.remark);
        TextView packFee = view.findViewById(R.id.pack_fee);
        TextView distributionFee = view.findViewById(R.id.distribution_fee);
        TextView subtotal = view.findViewById(R.id.subtotal);
        TextView address = view.findViewById(R.id.address);

        Button button = view.findViewById(R.id.btn);
        LinearLayout layout = view.findViewById(R.id.ll_close);

        button.setText("我知道了");

        foodList.setAdapter(detailFoodListAdapter);

        orderNumber.setText("订单号：" + info.getSerialNo());
        orderTime.setText("下单时间：" + info.getCreateTime());

        distributor.setText(info.getUserName());
        remark.setText("备注：" + info.getRemark());

        packFee.setText("¥ " + info.getPackingPrice());    //打包费
        distributionFee.setText("¥ " + info.getDeliveryPrice());   //配送费
        // Unlike the two fees, the subtotal is shown without a currency sign, as the plain text of
        // getAmount().
        subtotal.setText(info.getAmount() + "");   //小计

        tv_distributor_phone.setText(info.getUserPhone());      //用户电话
        address.setText(info.getAddress());     //配送地址

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
            }
        });

        distributorPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialed is the one currently displayed in the dialog, copied into
                // phoneNo before CALL_PHONE is requested under code 9002, which onPermissionGrant
                // answers.
                if (ExampleUtil.isFastClick()) {  //防止频繁点击造成的BUG
                    //拨打电话
                    phoneNo = tv_distributor_phone.getText().toString();
                    reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                }

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
            }
        });

        Window window = orderDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the full width, is as tall
        // as its content and sits at the bottom.
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.ShareDialog);

        // Because it is not cancelable, the back key and outside taps leave it open; only ll_close
        // and the button dismiss it.
        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    /**
     * 物流轨迹弹框
     */
    private void initOrderTrackDialog() {
        // Built the same way as the detail dialog, but only ll_close closes it.
        trackDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);
        ListView trackListView = view.findViewById(R.id.my_track);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView closeText = view.findViewById(R.id.close);
        LinearLayout layout = view.findViewById(R.id.ll_close);

        trackListView.setAdapter(trackAdapter);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackDialog.dismiss();
            }
        });

        Window window = trackDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);
        window.setWindowAnimations(R.style.ShareDialog);

        trackDialog.setCancelable(false);
        trackDialog.show();
    }


    //=============================================BUS消息处理事件==================================================================
    @Override
    protected void onMainEvent(MyEvent event) {
        // Each case uses event.getIndex() as a position in mlist as it stands when the event is
        // handled; an index outside mlist makes get throw IndexOutOfBoundsException.
        switch (event.getBus_id()) {
            case Constants.RIDER_DETAIL:
                get(mlist.get(event.getIndex()).getId());
                break;
            case Constants.CONFIRMATION_SERVICE:  //确认送达
                new AlertDialog(ctx).builder().setTitle("温馨提示").setMsg("是否确认送达成功")
                        .setPositiveButton("确认送达", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The index is read when confirm is tapped, not when the event
                                // arrived; a successful send posts ORDER_UPDATE, which reloads the
                                // list.
                                distriButorSend(mlist.get(event.getIndex()).getId());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                return;
                            }
                        }).show();

                break;
            case Constants.RIDER_TAKE_CALL_PHONE:  //配送员电话
                // Concatenating with "" turns the phone value into a String whatever its type.
                phoneNo = "" + mlist.get(event.getIndex()).getPhone();
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.RIDER_GIVE_CALL_PHONE:  //用户电话
                phoneNo = "" + mlist.get(event.getIndex()).getUserPhone();
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.RIDER_TRACK:  //物流轨迹
                getLogList(mlist.get(event.getIndex()).getId());  //订单ID获取物流记录
                break;
            case Constants.ORDER_UPDATE:  //订单配送成功后刷新订单列表
                // Only page is reset; pagesize keeps its current value, which every path sets to
                // 10.
                page = 1;
                distriButorlist();
                break;
        }
    }

    //=================================================获取权限  生命周期=============================================================
    @Override
    public void onResume() {
        super.onResume();
    }

    //需重写此方法，实现跳转
    @Override
    public void onPermissionGrant(int requestCode, boolean granted) {

        switch (requestCode) {
            // Code 9002 is the one used by all three dial paths; ACTION_DIAL with a tel: URI opens
            // the dialer with phoneNo filled in and leaves placing the call to the user.
            case 9002:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(intent);
                break;
        }

    }


}
