/*
 * Shows one shop's orders for a chosen day as a paged, pull-to-refresh list, and runs the actions
 * raised from its rows: detail, tracking, calling, accepting, confirming pickup and assigning a
 * deliverer. init reads the stored credentials, binds the adapters and loads page one. Every
 * request builds a fresh token with AesUtil.createToken, runs on the io scheduler and delivers to
 * one of the MyObserver fields on the main thread. Row actions arrive as MyEvent objects in
 * onMainEvent, which reads the row at the event's index in mlist, so that list must match what the
 * adapter shows. Successful order changes post an UPDATE event, and the UPDATE case reloads page
 * one.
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
import android.widget.AdapterView;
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
import com.telsaro.staffhouse.adapter.ChoiceDistributorAdapter;
import com.telsaro.staffhouse.adapter.DetailFoodListAdapter;
import com.telsaro.staffhouse.adapter.OrderTotalAdapter;
import com.telsaro.staffhouse.adapter.TrackAdapter;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.Distributor;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.Order;
import com.telsaro.staffhouse.model.Search;
import com.telsaro.staffhouse.model.Track;
import com.telsaro.staffhouse.net.AppNetUtil;
import com.telsaro.staffhouse.net.MyObserver;
import com.telsaro.staffhouse.util.AesUtil;
import com.telsaro.staffhouse.util.AlertDialog;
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

public class OrderTotalFragment extends BaseFragment {
    @BindView(R.id.frag_news_list)
    LoadMoreListView list;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_no_data)
    LinearLayout iv_no_data;

    @BindView(R.id.ll_line_time)
    LinearLayout ll_line_time;
    @BindView(R.id.time)
    TextView searchTime;


    /**
     * Backing list for OrderTotalAdapter. shopOrderList replaces it on page one and appends to it
     * for later pages, and onMainEvent looks rows up in it by event index.
     */
    private List<Order.RowsBean> mlist = new ArrayList<>();
    private OrderTotalAdapter adapter;
    private Dialog orderDialog;//订单详情
    private DetailFoodListAdapter detailFoodListAdapter;
    /**
     * orderStatus and the deliveryType field are sent as the status and delivery-type filters of
     * every list request. Both stay empty here, because nothing in this class assigns them.
     */
    private String orderStatus = "";// 订单状态
    private String deliveryType = "";// 运单方式 2：外卖、1：到店自取
    /**
     * page counts from 1 and moves by one per load-more. pagesize is set back to 10 before every
     * reload, so a third load-more request carries page 3 and size 10.
     */
    private int page = 1;//页数
    private int pagesize = 10;//每页条数
    /**
     * Server-reported total number of rows. Load-more asks for another page only while this
     * exceeds mlist.size().
     */
    private int count;
    /**
     * Replaced by a new picker on each tap of the date field.
     */
    private CustomDatePicker mTimerPicker;//时间
    private String tokenKey;
    private String clientId;
    private String clientSecret;
    private String shopId;
    /**
     * Items of the order whose detail dialog is open. They are filled in place before the dialog
     * is built, and detailFoodListAdapter was constructed with this list.
     */
    private List<Order.RowsBean.DetailVOSBean> foodBeans = new ArrayList<>();
    private Dialog trackDialog;
    private TrackAdapter trackAdapter;
    private List<Track> trackList = new ArrayList<>();
    /**
     * Number handed to the dialer. It is set just before each CALL_PHONE permission request and
     * read in onPermissionGrant.
     */
    private String phoneNo;
    private Dialog picChooseDialog;
    private ChoiceDistributorAdapter choiceTypeAdapter;
    /**
     * Deliverers for this shop. The distriButor observer refills this list and
     * ChoiceDistributorAdapter shows it.
     */
    private List<Distributor> distributors = new ArrayList<>();
    /**
     * userid and name hold the deliverer picked in the chooser, and are empty when none is picked.
     * id holds the order being assigned. assignDistributor sends userid and id together.
     */
    private String userid;
    private String id;
    private String name;

    // 商铺订单列表
    MyObserver<ModRoot> shopOrderList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        // Both the pull and the load-more spinners are stopped first, so they end on success and
        // on a server error alike.
        @Override
        public void onNext(ModRoot t) {
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (t.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // Data counts as empty when its string form is empty or "[]". On page one that
                // empty case also clears the list.
                String response = String.valueOf(t.getData());
                if (!TextUtils.isEmpty(response) && !response.equals("[]")) {
                    Gson gson = new Gson();
                    // t.getData() arrives as a generic object, so it is written back to JSON and
                    // parsed again as Order.
                    Order order = gson.fromJson(gson.toJson(t.getData()), Order.class);
                    // The total is wrapped in a Double and truncated with intValue, so a total of
                    // 23.0 gives a count of 23.
                    count = new Double(order.getTotal()).intValue();
                    // Page one replaces the earlier rows and later pages append. For example, with
                    // a count of 23, three loads leave 10, 20 and then 23 rows.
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
                    if (page == 1) {
                        mlist.clear();
                    }
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                    ToastUtil.show(ctx, "数据为空");
                }
            } else {
                // A non-success code shows the empty view and the server message but leaves mlist
                // as it was.
                iv_no_data.setVisibility(View.VISIBLE);
                ToastUtil.show(ctx, t.getMessage());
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

    // 订单跟踪
    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        @Override
        public void onNext(ModRoot t) {

            if (t.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // Uses the same JSON round trip, with a TypeToken so that Gson builds a List of
                // Track.
                List<Track> mtracks = new Gson().fromJson(new Gson().toJson(t.getData()),
                        new TypeToken<List<Track>>() {
                        }.getType());
                trackList.clear();
                trackList.addAll(mtracks);
                trackAdapter.notifyDataSetChanged();
                // The tracking dialog is opened only after trackList holds the new entries, so it
                // never shows the previous order's log.
                initOrderTrackDialog();
            } else {
                ToastUtil.show(ctx, t.getMessage());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    // 配送员
    MyObserver<ModRoot> distriButor = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        // Refills the deliverer list. The chooser dialog opens only when at least one deliverer
        // came back, so an empty result shows nothing.
        @Override
        public void onNext(ModRoot t) {

            if (t.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {

                List<Distributor> distributorList = new Gson().fromJson(new Gson().toJson(t.getData()),
                        new TypeToken<List<Distributor>>() {
                        }.getType());
                distributors.clear();
                distributors.addAll(distributorList);
                choiceTypeAdapter.notifyDataSetChanged();
                if (distributors.size() > 0) {
                    initDistributorDialog();
                }
            } else {
                ToastUtil.show(ctx, t.getMessage());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    // 分配配送员
    MyObserver<ModRoot> assignDistributor = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        // The selection is cleared and the chooser closed only on success. On failure the dialog
        // stays open with the current choice.
        @Override
        public void onNext(ModRoot t) {

            if (t.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "分配成功！");
                userid = "";
                name = "";
                picChooseDialog.dismiss();
                // The event carries the shown search date along with UPDATE, and the UPDATE case
                // in onMainEvent reloads page one.
                RxBus.getDefault().post(new MyEvent(Constants.UPDATE, searchTime.getText().toString()));
            } else {
                ToastUtil.show(ctx, t.getMessage());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    // 餐厅确认收餐
    MyObserver<ModRoot> shopConfirmed = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        @Override
        public void onNext(ModRoot t) {

            if (t.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "确认收餐成功！");
                // Posts UPDATE so that the UPDATE case reloads page one with the changed order
                // state.
                RxBus.getDefault().post(new MyEvent(Constants.UPDATE));
            } else {
                ToastUtil.show(ctx, t.getMessage());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    // 接单
    MyObserver<ModRoot> receivingOrders = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {

        @Override
        public void onNext(ModRoot t) {

            if (t.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "接单成功！");
                RxBus.getDefault().post(new MyEvent(Constants.UPDATE));
            } else {
                ToastUtil.show(ctx, t.getMessage());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };


    @Override
    protected int setLayout() {
        return R.layout.fragment_order_total;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Credentials and the shop id are read before any request, because every request builds
        // its token from tokenKey, clientId and clientSecret and sends shopId.
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");
        shopId = PublicUtil.getUserData(ctx, "SHOPID");
        // The adapters are created before the first shopOrderList call, because the observers call
        // notifyDataSetChanged on them.
        adapter = new OrderTotalAdapter(mlist, ctx);
        list.setAdapter(adapter);

        detailFoodListAdapter = new DetailFoodListAdapter(foodBeans, ctx);
        trackAdapter = new TrackAdapter(trackList, ctx);
        choiceTypeAdapter = new ChoiceDistributorAdapter(distributors, ctx);

        // The search field starts at today's date in yyyy-MM-dd form. Its text is the date sent
        // with every list request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String format = sdf.format(new Date());
        searchTime.setText(format);

        // Each tap builds a new picker and opens it preset to the current minute.
        RxView.clicks(searchTime).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                initDatePicker();
                mTimerPicker.show(now);
            }
        });

        // Pull to refresh restarts at page one with the default page size.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                pagesize = 10;
                shopOrderList();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.yellow);

        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {

                // More rows are requested only while the server total exceeds the rows held;
                // otherwise the footer is just closed. With a count of 23 and 20 rows held, page
                // goes to 3; with 23 rows held, nothing is sent.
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


    /**
     * Loads one page of orders for the date shown in searchTime, using the current page and
     * pagesize, and hands the result to the shopOrderList observer. The returned subscription
     * replaces the shared subscription field, as every request here does.
     */
    public void shopOrderList() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // Page and size are sent as strings, built by concatenating the ints with an empty string.
        subscription = AppNetUtil.Api().shopOrderList(token, tokenKey, deliveryType, orderStatus, searchTime.getText().toString(), page + "", pagesize + "",shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(shopOrderList);
    }

    /**
     * Fetches the tracking log of order oid. Its observer fills trackList and then opens the
     * dialog.
     */
    public void getLogList(String oid) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().getLogList(token, tokenKey, oid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getLogList);
    }


    /**
     * 订单跟踪
     */
    private void initOrderTrackDialog() {
        // A new Dialog is built on every call. Its list uses trackAdapter, which already holds the
        // fetched tracks.
        trackDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);
        ListView listView = view.findViewById(R.id.my_track);
        TextView itemText = view.findViewById(R.id.title_text);
        TextView cancelText = view.findViewById(R.id.close);
        LinearLayout linearLayout = view.findViewById(R.id.ll_close);

        listView.setAdapter(trackAdapter);

        linearLayout.setOnClickListener(new View.OnClickListener() {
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
        // Touching outside the dialog does not close it; the close area does.
        trackDialog.setCanceledOnTouchOutside(false);
        trackDialog.show();
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {

        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Calendar calendar = Calendar.getInstance();
        // The picker's upper bound is 00:00 of tomorrow: the calendar moves one day ahead, and
        // only its date part is formatted before " 00:00" is appended.
        calendar.add(Calendar.DAY_OF_MONTH, 1);//向后推移

        // Choosing a date rewrites the search field, broadcasts the new text as SEARCHTIME and
        // reloads from page one.
        mTimerPicker = new CustomDatePicker(ctx, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                searchTime.setText(DateFormatUtils.long2Str(timestamp, false));
                RxBus.getDefault().post(new MyEvent(Constants.SEARCHTIME, searchTime.getText().toString()));
                page = 1;
                shopOrderList();
            }
        }, "2017-06-21 00:00", s.format(calendar.getTime()) + " 00:00");
        mTimerPicker.setCancelable(false);
        mTimerPicker.setCanShowPreciseTime(false);
        mTimerPicker.setScrollLoop(false);
        mTimerPicker.setCanShowAnim(true);
    }

    /**
     * 分配配送员
     */
    private void initDistributorDialog() {
        // Built afresh each time deliverers load. With setCancelable(false), only the close area
        // or a successful assignment dismisses it.
        picChooseDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_distributor_dialog, null);
        ListView listView = view.findViewById(R.id.my_distributor);
        TextView itemText = view.findViewById(R.id.title_text);
        TextView cancelText = view.findViewById(R.id.close);
        Button btn = view.findViewById(R.id.btn);
        LinearLayout linearLayout = view.findViewById(R.id.ll_close);

        // 设置数据
        choiceTypeAdapter.setList(distributors);

        listView.setAdapter(choiceTypeAdapter);

        // After select(i), the row's isCheck value decides the outcome: a checked row stores its
        // name and account, and an unchecked row empties both.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                choiceTypeAdapter.select(i);
                if (choiceTypeAdapter.getItem(i).isCheck()) {
                    name = choiceTypeAdapter.getItem(i).getName();
                    userid = choiceTypeAdapter.getItem(i).getAccount();
                } else {
                    userid = "";
                    name = "";
                }
            }
        });
        // Closing discards the choice, so the next chooser starts with no deliverer picked.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userid = "";
                name = "";
                picChooseDialog.dismiss();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent without a picked deliverer. The confirm prompt appears only when
                // ExampleUtil.isFastClick returns true, and its confirm button calls
                // assignDistributor.
                if (!TextUtils.isEmpty(userid)) {
                    if (ExampleUtil.isFastClick()) {
                        new AlertDialog(ctx).builder()
                                .setTitle("温馨提示")
                                .setMsg("是否确认此单由该配送员配送")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        assignDistributor();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .show();
                    }
                } else {
                    ToastUtil.show(ctx, "请先选择配送员");
                }
            }
        });

        Window window = picChooseDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ShareDialog);
        picChooseDialog.setCancelable(false);
        picChooseDialog.show();
    }

    /**
     * 订单详情
     */
    private void initOrderDetailDialog(Order.RowsBean bean) {
        // Shows the order passed in. Its food list comes from the foodBeans that onMainEvent has
        // already filled.
        orderDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);
        ScrollListView listView = view.findViewById(R.id.food_list);
        TextView itemText = view.findViewById(R.id.order_number);
        TextView cancelText = view.findViewById(R.id.close);
        TextView timeText = view.findViewById(R.id.order_time);
        TextView tvDistributor = view.findViewById(R.id.tv_distributor);
        TextView phone = view.findViewById(R.id.tv_distributor_phone);
        ImageView sp_phone = view.findViewById(R.id.distributor_phone);
        TextView remark = view.findViewById(R.id.remark);
        TextView packing = view.findViewById(R.id.pack_fee);
        TextView distribution = view.findViewById(R.id.distribution_fee);
        TextView subtotal = view.findViewById(R.id.subtotal);
        TextView address = view.findViewById(R.id.address);
        LinearLayout linearLayout = view.findViewById(R.id.ll_close);
        Button btn = view.findViewById(R.id.btn);
        LinearLayout line = view.findViewById(R.id.ll_distribution_fee);
        // 自配和商铺配送
        if ((!TextUtils.isEmpty(bean.getDeliveryType()) && bean.getDeliveryType().equals("1"))) {
            // Delivery type "1" hides the delivery fee row; any other value, including an empty
            // one, shows it.
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        listView.setAdapter(detailFoodListAdapter);

        detailFoodListAdapter.notifyDataSetChanged();

        itemText.setText("订单号：" + bean.getSerialNo() + "");
        timeText.setText("下单时间：" + bean.getCreateTime() + "");
        tvDistributor.setText(bean.getUserName());
        remark.setText("备注：" + bean.getRemark() + "");

        packing.setText("¥ " + bean.getPackingPrice() + "");
        distribution.setText("¥ " + bean.getDeliveryPrice() + "");
        address.setText(bean.getAddress());
        subtotal.setText("" + bean.getAmount());
        phone.setText("" + bean.getUserPhone());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
            }
        });

        // The phone icon dials whatever number the phone field shows, which here is the order's
        // user phone.
        sp_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExampleUtil.isFastClick()) {
                    phoneNo = phone.getText().toString();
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
        // Cancelling is turned off, so only the close area or the bottom button dismisses this
        // dialog.
        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    /**
     * Requests this shop's deliverers. The filter is a one-element Search list (field shopId,
     * operator "=", value the current shopId) serialized by Gson.
     */
    public void distriButor() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);

        List<Search> searchList = new ArrayList<>();
        Search search = new Search();
        search.setAndOr("and");
        search.setOperator("=");
        search.setSearchField("shopId");
        search.setSearchValue(shopId);

        searchList.add(search);

        String param = new Gson().toJson(searchList);

        subscription = AppNetUtil.Api().distriButor(token, tokenKey, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(distriButor);
    }

    /**
     * Assigns deliverer userid to order id for this shop. The TOTAL_DISTRIBUTOR case sets id
     * before this, and the chooser sets userid.
     */
    public void assignDistributor() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().assignDistributor(token, tokenKey, userid, id, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(assignDistributor);
    }

    /**
     * Dispatches row actions by bus id. Every case except UPDATE reads the row at event.getIndex()
     * from mlist, so the index must refer to the list as currently shown.
     */
    @Override
    protected void onMainEvent(MyEvent event) {
        switch (event.getBus_id()) {
            case Constants.TOTAL_DETAIL: // 订单详情
                // The order's items are copied into foodBeans before the dialog is built, so the
                // dialog's adapter shows this order.
                Order.RowsBean bean = mlist.get(event.getIndex());
                foodBeans.clear();
                foodBeans.addAll(bean.getDetailVOS());
                initOrderDetailDialog(bean);
                break;

            case Constants.TOTAL_CALL_PHONE:
                // Customer calls and deliverer calls both store the number first; the dial itself
                // happens in onPermissionGrant once the permission result arrives.
                phoneNo = mlist.get(event.getIndex()).getUserPhone() + "";
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;

            case Constants.TOTAL_DIS_CALL_PHONE:
                phoneNo = mlist.get(event.getIndex()).getDeliveryUserPhone() + "";
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            // Only the order id is passed on; the getLogList observer opens the tracking dialog.
            case Constants.TOTAL_ORDER_TRACK:
                getLogList(mlist.get(event.getIndex()).getId());
                break;

            // 刷新页面
            case Constants.UPDATE:
                // Reloads page one and rereads SHOPID, so a changed stored shop takes effect on
                // this reload.
                page = 1;
                shopId = PublicUtil.getUserData(ctx, "SHOPID");
                shopOrderList();
                break;

            case Constants.TOTAL_DISTRIBUTOR:// 接单
                final Order.RowsBean rowsBean = mlist.get(event.getIndex());
                final String state = rowsBean.getOrderStatus();
                // This local deliveryType is the row's own value and hides the empty filter field
                // of the same name.
                final String deliveryType = rowsBean.getDeliveryType();

                // 等待接单的订单
                if (state.equals("0")) {
                    // Status "0" means the order is waiting to be accepted, so the user is asked
                    // before it is accepted.
                    new AlertDialog(ctx).builder()
                            .setTitle("温馨提示")
                            .setMsg("是否确认接单")
                            .setPositiveButton("确认接单", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    receivingOrders(rowsBean.getId());
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                } else if (state.equals("1") && deliveryType.equals("2")) {// 已接单待配送
                    // Status "1" with delivery type "2" stores the order id and fetches
                    // deliverers, which opens the chooser. Status "1" with type "1" asks before
                    // confirming pickup. Any other combination does nothing.
                    id = rowsBean.getId();
                    distriButor();
                } else if (state.equals("1") && deliveryType.equals("1")) {// 已接单待取餐
                    new AlertDialog(ctx).builder()
                            .setTitle("温馨提示")
                            .setMsg("是否确认取到餐品")
                            .setPositiveButton("确认取餐", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shopConfirmed(rowsBean.getId());
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                }
                break;
        }
    }


    /**
     * 餐厅确认收餐
     */
    public void shopConfirmed(String oid) {
        // Confirms pickup of order oid for this shop. On success the observer posts UPDATE.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().shopConfirmed(token, tokenKey, shopId, oid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(shopConfirmed);
    }

    /**
     * 接单
     */
    public void receivingOrders(String oid) {
        // Accepts order oid for this shop. On success the observer posts UPDATE.
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().receivingOrders(token, tokenKey, oid, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(receivingOrders);
    }

    @Override
    public void onPermissionGrant(int requestCode, boolean isGrant) {
        // Only request code 9002 is handled. It opens the dialer with a tel: URI built from the
        // phoneNo saved before the request. ACTION_DIAL fills in the number without placing the
        // call.
        if (requestCode == 9002) {// 拨打电话
            Intent phone = new Intent();
            phone.setAction(Intent.ACTION_DIAL);
            phone.setData(Uri.parse("tel:" + phoneNo));
            startActivity(phone);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
