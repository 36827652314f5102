/*
 * Shows a paged list of distribution orders for one chosen day, and opens detail and tracking
 * dialogs for a row. init reads the stored credentials, wires the adapters, sets the search date
 * to today and loads page one. distriButorlist sends the fixed status, the date text, the page and
 * the page size; its observer replaces the rows on page 1 and appends them on later pages.
 * Pull-to-refresh, picking a date and the ORDER_UPDATE event each reset page to 1 before
 * reloading, while scrolling to the end moves to the next page only while the server's total
 * exceeds the rows held. Row events passed to onMainEvent look up an order by index in mlist, then
 * fetch its details or track, or store a phone number and ask for the call permission that
 * onPermissionGrant answers by opening the dialer.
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
import com.telsaro.staffhouse.adapter.RiderOrderTotalAdapter;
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
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.CustomDatePicker;
import com.telsaro.staffhouse.util.DateFormatUtils;
import com.telsaro.staffhouse.util.ExampleUtil;
import com.telsaro.staffhouse.util.LoadMoreListView;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.ScrollListView;
import com.telsaro.staffhouse.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 物资配销订单统计列表
 */
public class RiderOrderTotalFragment extends BaseFragment {


    @BindView(R.id.swipeRefresh)  SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.frag_news_list)     LoadMoreListView list;
    @BindView(R.id.ll_line_time)       LinearLayout  ll_line_time;
    @BindView(R.id.time)               TextView       searchTime;
    @BindView(R.id.iv_no_data) LinearLayout iv_no_data;
    /**
     * Rows shown by the list adapter, which holds this same list instance, so clearing or adding
     * here followed by notifyDataSetChanged updates the screen; event indexes point into this
     * list.
     */
    private List<RiderOrder.RowsBean> mlist = new ArrayList<>();
    private RiderOrderTotalAdapter       adapter;
    /**
     * Passed once to adapter.setStatus in init; nothing here changes it.
     */
    private String                        status = "";
    private String tokenKey;
    private String clientId;
    private String clientSecret;
    /**
     * Fixed status value sent with every list request.
     */
    private String orderStatus = "4";
    private int pagesize = 10;
    /**
     * One-based page number for the next list request; 1 means the response replaces mlist instead
     * of extending it.
     */
    private int page = 1;
    /**
     * Total row count reported by the server, compared with mlist.size() to decide whether another
     * page exists.
     */
    private int  count;
    private Dialog orderDialog;
    private Dialog trackDialog;
    private TrackAdapter trackAdapter;
    private CustomDatePicker  mTimerPicker;
    /**
     * foodBeans and trackList back adapters created once in init, so each response clears and
     * refills them before a new dialog is built around the same adapter.
     */
    private List<RiderInfo.OrderDetaillistBean> foodBeans = new ArrayList<>();
    private List<Track> trackList = new ArrayList<>();
    private RiderDetailFoodListAdapter detailFoodListAdapter;
    /**
     * Set just before the call-permission request and read in onPermissionGrant to build the tel:
     * URI.
     */
    private String phoneNo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_rider_order_total;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read once here and reused by every request to build a fresh token.
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");
        adapter = new RiderOrderTotalAdapter(mlist, ctx);
        list.setAdapter(adapter);
        detailFoodListAdapter = new RiderDetailFoodListAdapter(foodBeans, ctx);
        trackAdapter = new TrackAdapter(trackList, ctx);
        // This yyyy-MM-dd text is read back by distriButorlist and sent as the date filter, so the
        // first load asks for today's orders.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        String time = formatter.format(date);
        searchTime.setText(time);
        RxView.clicks(searchTime).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The picker is rebuilt on every click, so its latest selectable day is always
                // tomorrow relative to the moment of the click; today, with minutes, is passed as
                // the initial selection.
                String           today          = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date());
                initDatePicker();
                mTimerPicker.show(today);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onNext clear mlist rather than append to it.
                page = 1;
                pagesize = 10;
                distriButorlist();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.yellow);
        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {

            @Override
            public void onLoadingMore() {
                // With count 25 and 20 rows held, page moves from 2 to 3 and 10 more rows are
                // requested; with 30 rows held, no request is sent and only the footer is stopped.
                if (count > mlist.size()) {
                    page++;
                    pagesize = 10;
                    distriButorlist();
                } else {
                    list.loadMoreComplete();
                }
            }
        });
        adapter.setStatus(status);
        distriButorlist();
    }

    public void distriButorlist(){
        // A new token is built for each request from the key, id and secret read in init.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // The request runs on an I/O thread and its result is delivered on the main thread, so the
        // observer can touch views directly.
        subscription = AppNetUtil.Api().distriButorlist(token,tokenKey,orderStatus,searchTime.getText().toString(),page,pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distriButorlist);
    }
    /**
     * 配销
     */
    MyObserver<ModRoot> distriButorlist = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            // Both spinners stop first, whatever the response holds.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // An empty string or the text "[]" is treated as no data.
                String data = String.valueOf(root.getData());
                if (!TextUtils.isEmpty(data) && !data.equals("[]")) {

                    // getData is re-serialized to JSON and parsed again so that the generic
                    // payload becomes a typed RiderOrder.
                    RiderOrder order = new Gson().fromJson(new Gson().toJson(root.getData()), RiderOrder.class);

                    // The total goes through Double and is truncated to int, so 25.0 becomes 25.
                    count = new Double(order.getTotal()).intValue();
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
                    // An empty later page keeps the rows already shown, yet the toast still
                    // appears and the empty view is made visible.
                    if (page == 1) {
                        mlist.clear();
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(ctx, "数据为空");
                    iv_no_data.setVisibility(View.VISIBLE);
                }

            } else {
                // On a server error the rows are kept, the empty view is shown and the server's
                // message is toasted.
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
    private void initDatePicker() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar         calendar         = Calendar.getInstance();
        // One day is added to now, so the picker's upper bound is tomorrow at 00:00; the lower
        // bound is the fixed start string below.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        //回调接口，获得选中的时间
        mTimerPicker = new CustomDatePicker(ctx, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen timestamp becomes the date text that distriButorlist sends, and the
                // same text is posted on RxBus under RIDERSEARCHTIME for other subscribers.
                searchTime.setText(DateFormatUtils.long2Str(timestamp, false));
                RxBus.getDefault().post(new MyEvent(Constants.RIDERSEARCHTIME, searchTime.getText().toString()));
                // Reset so the reload replaces the list for the newly chosen day.
                page = 1;
                distriButorlist();
            }
        }, "2017-06-21 00:00", simpleDateFormat.format(calendar.getTime()) + " 00:00");

        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(false);
    /*
     * 详细说明:true 表示滚动循环模式;
     *          false 表示非滚动循环模式;
     */
        mTimerPicker.setScrollLoop(false);//不允许循环滚动
        mTimerPicker.setCanShowAnim(true);
    }

    public void getLogList(String orderId) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().getLogList(token, tokenKey, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLogList);
    }

    /**
     * 获取运输轨迹
     */
    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // A TypeToken gives Gson the generic List<Track> type, which a plain class literal
                // cannot express.
                List<Track> track = new Gson().fromJson(new Gson().toJson(root.getData()), new
                        TypeToken<List<Track>>() {
                        }.getType());
                trackList.clear();
                trackList.addAll(track);
                trackAdapter.notifyDataSetChanged();
                // A new dialog is built on every successful response, and trackDialog then points
                // to the newest one.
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

    public void get(String orderId) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().get(token, tokenKey, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(get);
    }

    /**
     * 获取详情
     */
    MyObserver<ModRoot> get = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // Parsed the same way as the list response: re-serialized to JSON, then read as
                // RiderInfo.
                RiderInfo info = new Gson().fromJson(new Gson().toJson(root.getData()), RiderInfo.class);
                foodBeans.clear();
                foodBeans.addAll(info.getOrderDetaillist());
                detailFoodListAdapter.notifyDataSetChanged();
                // The dialog is built only after foodBeans has been refilled, so its food list
                // shows this order's items.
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
    private void initOrderTrackDialog(){
        // The dialog is anchored to the bottom at full width; with setCancelable(false) the back
        // key does not dismiss it, leaving ll_close as the only way out.
        trackDialog = new Dialog(ctx, R.style.CustomDialog);
        View          contentView   = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);
        ListView track_list = contentView.findViewById(R.id.my_track);
        TextView title = contentView.findViewById(R.id.title_text);
        TextView close = contentView.findViewById(R.id.close);
        LinearLayout ll_close = contentView.findViewById(R.id.ll_close);
        track_list.setAdapter(trackAdapter);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackDialog.dismiss();
            }
        });
        Window      window      = trackDialog.getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);
        trackDialog.setCancelable(false);
        trackDialog.show();
    }

    private void initOrderDetailDialog(RiderInfo info) {
        orderDialog = new Dialog(ctx, R.style.CustomDialog);
        View          contentView   = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);
        ScrollListView food_list = contentView.findViewById(R.id.food_list);
        TextView order_number = contentView.findViewById(R.id.order_number);
        TextView close = contentView.findViewById(R.id.close);
        TextView order_time = contentView.findViewById(R.id.order_time);
        TextView tv_distributor = contentView.findViewById(R.id.tv_distributor);
        TextView tv_distributor_phone = contentView.findViewById(R.id.tv_distributor_phone);
        ImageView distributor_phone = contentView.findViewById(R.id.distributor_phone);
        TextView remark = contentView.findViewById(R.id.remark);
        TextView pack_fee = contentView.findViewById(R.id.pack_fee);
        TextView distribution_fee = contentView.findViewById(R.id.distribution_fee);
        TextView subtotal = contentView.findViewById(R.id.subtotal);
        TextView address = contentView.findViewById(R.id.address);
        LinearLayout ll_close = contentView.findViewById(R.id.ll_close);
        Button btn = contentView.findViewById(R.id.btn);
        btn.setText("我知道了");
        // Uses the shared adapter whose list was refilled in get's onNext just before this method
        // runs.
        food_list.setAdapter(detailFoodListAdapter);
        order_number.setText("订单号：" + info.getSerialNo());
        order_time.setText("下单时间：" + info.getCreateTime());
        tv_distributor.setText(info.getUserName());
        remark.setText("备注：" + info.getRemark());
        pack_fee.setText("¥ " + info.getPackingPrice());
        distribution_fee.setText("¥ " + info.getDeliveryPrice());
        subtotal.setText("" + info.getAmount());
        tv_distributor_phone.setText(info.getUserPhone());
        address.setText(info.getAddress());
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });
        distributor_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when ExampleUtil.isFastClick returns true; the number is taken
                // from the displayed text rather than from info.
                if (ExampleUtil.isFastClick()) {
                    phoneNo = tv_distributor_phone.getText().toString();
                    // Shares request code 9002 with the row events, so onPermissionGrant handles
                    // both the same way.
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
        Window      window      = orderDialog.getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);
        orderDialog.setCancelable(false);
        orderDialog.show();
    }


    @Override
    protected void onMainEvent(MyEvent event) {
        // event.getIndex() is a position in mlist, so the list must still hold that row when the
        // event arrives.
        switch (event.getBus_id()) {
            case Constants.RIDER_TOTAL_DETAIL:
                get(mlist.get(event.getIndex()).getId());
                break;
            case Constants.ORDER_UPDATE:
                page = 1;
                distriButorlist();
                break;
            case Constants.RIDER_TOTAL_TRACK:
                getLogList(mlist.get(event.getIndex()).getId());
                break;
            case Constants.RIDER_TOTAL_GIVE_CALL_PHONE:
                // Concatenating with an empty string turns the phone value into the text stored in
                // phoneNo.
                phoneNo = "" + mlist.get(event.getIndex()) .getUserPhone();
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.RIDER_TOTAL_TAKE_CALL_PHONE:
                phoneNo = "" + mlist.get(event.getIndex()) .getPhone();
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;

        }
    }
    @Override
    public void onPermissionGrant(int requestCode, boolean hasPermission) {
        // ACTION_DIAL opens the dialer with phoneNo filled in; the user still has to place the
        // call.
        switch (requestCode) {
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
        super.onResume();
    }
}
