/*
 * Shows a shop's orders in a paged, pull-to-refresh list and handles row actions that arrive as
 * MyEvent bus events: assigning a delivery person, showing tracking records, calling the
 * customer's phone and showing an order's items. Each network method runs its request on the io
 * scheduler. It hands the ModRoot reply to a matching MyObserver field on the main thread, which
 * fills a shared list backing an adapter and opens a bottom dialog. Assignment needs an order of
 * steps: a DISTRIBUTOR event stores the order id, the picker sets userid, confirming sends both,
 * and success posts UPDATE, which reloads page 1.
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
import com.telsaro.staffhouse.adapter.OrderRecordAdapter;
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
import com.telsaro.staffhouse.util.ExampleUtil;
import com.telsaro.staffhouse.util.LoadMoreListView;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.ScrollListView;
import com.telsaro.staffhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRecordFragment extends BaseFragment {

    @BindView(R.id.frag_news_list)
    LoadMoreListView list;//订单
    private OrderRecordAdapter adapter;
    /**
     * Rows of all pages loaded so far; the adapter is built on this same list, and onMainEvent
     * reads rows from it by the event's index.
     */
    private List<Order.RowsBean> mlist = new ArrayList<>();//订单
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_no_data)
    LinearLayout iv_no_data;
    /**
     * Total row count the server reported with the last parsed page; load-more asks for another
     * page only while this is larger than mlist.size().
     */
    private int count = 0;
    private String tokenKey;
    private String clientId;
    private String clientSecret;
    private String deliveryType = "2";//配送方式
    /**
     * Number dialed in onPermissionGrant; each path sets it just before requesting permission with
     * code 9002.
     */
    private String phoneNo;
    /**
     * Id of the order being assigned, set by a DISTRIBUTOR event before the picker opens and sent
     * later by assignDistributor.
     */
    private String id;
    /**
     * Account of the picked delivery person, with name holding its display name; empty means
     * nothing is chosen, and the picker's button then only shows a message.
     */
    private String userid;
    private String name;

    //展示配送员的弹窗
    private Dialog picChooseDialog;
    private ChoiceDistributorAdapter choiceTypeAdapter;

    /**
     * Shop id sent with the list, picker and assign requests; the UPDATE event reads it again from
     * user data.
     */
    private String shopId;
    private List<Distributor> distributors = new ArrayList<>();

    private Dialog trackDialog;
    //物流
    private TrackAdapter trackAdapter;
    private List<Track> trackList = new ArrayList<>();


    /**
     * Sent with deliveryType on every list request; nothing in this class changes either value.
     */
    private String orderStatus = "1";
    /**
     * 1-based page number: refresh and UPDATE reset it to 1, load-more raises it, and a failed
     * request lowers it again.
     */
    private int page = 1;//分页
    private int pagesize = 10;//数量

    @Override
    protected void init(Bundle savedInstanceState) {
        // These credentials are read once and reused by every request method, each of which builds
        // a new token from them per call.
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");

        shopId = PublicUtil.getUserData(ctx, "SHOPID");

        // The adapters wrap the same lists the observers later clear and refill, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new OrderRecordAdapter(mlist, ctx);
        list.setAdapter(adapter);
        choiceTypeAdapter = new ChoiceDistributorAdapter(distributors, ctx);//分配配送员

        detailFoodListAdapter = new DetailFoodListAdapter(foodBeans, ctx);

        trackAdapter = new TrackAdapter(trackList, ctx);

        // Pull-to-refresh restarts at page 1; the reply handler then clears mlist before adding
        // the new rows.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                pagesize = 10;
                shopOrderList();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.yellow);
        // Example with a total of 23: page 1 leaves 10 rows, so page 2 loads (20), then page 3
        // (23); after that count equals the size and only the footer is closed.
        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {//加载更多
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

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_record;
    }

    //商铺订单列表
    public void shopOrderList() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // Overwrites the subscription field, so it holds only the most recent request of any kind
        // started in this fragment.
        subscription = AppNetUtil.Api().shopOrderList(token, tokenKey, deliveryType, orderStatus, "", page + "", pagesize + "", shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(shopOrderList);
    }

    //获取商铺的配送人员信息
    public void distriButor() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // The filter is a one-element list of Search conditions (shopId equal to this shop),
        // turned into a JSON string by Gson and sent as one parameter.
        List<Search> searches = new ArrayList<>();
        Search search = new Search();
        search.setAndOr("and");
        search.setOperator("=");
        search.setSearchField("shopId");
        search.setSearchValue(shopId);
        searches.add(search);
        String json = new Gson().toJson(searches);
        subscription = AppNetUtil.Api().distriButor(token, tokenKey, json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(distriButor);
    }

    //分配配送员
    public void assignDistributor() {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        // Uses userid from the picker and id from the DISTRIBUTOR event; both must be set before
        // this runs.
        subscription = AppNetUtil.Api().assignDistributor(token, tokenKey, userid, id, shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(assignDistributor);
    }

    //获取物流
    public void getLogList(String orderId) {
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().getLogList(token, tokenKey, orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getLogList);
    }

    /**
     * Handles first load, refresh and load-more replies alike; the page value decides whether rows
     * replace or extend mlist.
     */
    MyObserver<ModRoot> shopOrderList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            // Both spinners stop first, whatever the reply holds, so neither keeps spinning after
            // an error code.
            swipeRefresh.setRefreshing(false);
            list.loadMoreComplete();
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                String data = String.valueOf(root.getData());
                // A reply whose data is an empty JSON array shows the empty view, and on page 1
                // empties mlist like a reply with no rows.
                if (TextUtils.isEmpty(data) || data.equals("[]")) {
                    if (page == 1) {
                        mlist.clear();
                    }
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                    ToastUtil.show(ctx, "数据为空");
                } else {
                    // getData() is written back to JSON and parsed again so that Gson builds a
                    // typed Order from the generic structure it holds.
                    Order orders = new Gson().fromJson(new Gson().toJson(root.getData()), Order.class);
                    // The total is truncated to an int, e.g. 23.0 becomes 23.
                    count = new Double(orders.getTotal()).intValue();
                    // Only page 1 replaces the rows; later pages append, keeping earlier pages on
                    // screen.
                    if (page == 1) {
                        mlist.clear();
                    }
                    mlist.addAll(orders.getRows());
                    // The empty view follows the merged list, so a later page with no rows leaves
                    // it hidden while earlier rows remain.
                    if (mlist.size() > 0) {
                        iv_no_data.setVisibility(View.GONE);
                    } else {
                        iv_no_data.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An error code keeps the current rows but makes the empty view visible and shows
                // the server's message.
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

    //获取商铺的配送人员
    MyObserver<ModRoot> distriButor = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                List<Distributor> info = new Gson().fromJson(new Gson().toJson(root.getData()), new TypeToken<List<Distributor>>() {
                }.getType());
                distributors.clear();
                distributors.addAll(info);
                choiceTypeAdapter.notifyDataSetChanged();
                if (distributors.size() > 0) {
                    initDistributorDialog();
                } else {
                    ToastUtil.show(ctx, "请先配置商铺配送员！");
                }
            } else {
                ToastUtil.show(ctx, root.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    //分配配送员
    MyObserver<ModRoot> assignDistributor = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                ToastUtil.show(ctx, "分配成功！");
                // Clearing the choice lets the next picker start without a userid, and the UPDATE
                // event makes onMainEvent reload page 1 from the server.
                userid = "";
                name = "";
                // Dismisses the dialog that initDistributorDialog created last.
                picChooseDialog.dismiss();
                RxBus.getDefault().post(new MyEvent(Constants.UPDATE));
            } else {
                ToastUtil.show(ctx, root.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    //获取物流信息状态
    MyObserver<ModRoot> getLogList = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderList") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // The tracking list is replaced before the dialog is built, so it shows only this
                // order's records; an empty list still opens the dialog.
                List<Track> info = new Gson().fromJson(new Gson().toJson(root.getData()), new TypeToken<List<Track>>() {
                }.getType());
                trackList.clear();
                trackList.addAll(info);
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

    //配送员分配
    private void initDistributorDialog() {
        // Builds a new picker dialog on each call and stores it in picChooseDialog, which the
        // assign reply and the close control dismiss.
        picChooseDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_distributor_dialog, null);
        ListView distributorList = view.findViewById(R.id.my_distributor);
        TextView title_text = view.findViewById(R.id.title_text);
        TextView close = view.findViewById(R.id.close);
        Button btn = view.findViewById(R.id.btn);
        LinearLayout ll_close = view.findViewById(R.id.ll_close);

        choiceTypeAdapter.setList(distributors);
        distributorList.setAdapter(choiceTypeAdapter);

        distributorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // select updates the adapter's check state; reading isCheck back afterwards means
                // a row that ends unchecked clears userid and name.
                choiceTypeAdapter.select(position);
                if (choiceTypeAdapter.getItem(position).isCheck()) {
                    name = choiceTypeAdapter.getItem(position).getName();
                    userid = choiceTypeAdapter.getItem(position).getAccount();
                } else {
                    userid = "";
                    name = "";
                }
            }
        });

        // Closing clears the choice, so the next picker starts with no userid set.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = "";
                name = "";
                picChooseDialog.dismiss();
            }
        });

        // The confirmation alert appears only with a distributor chosen and when
        // ExampleUtil.isFastClick() returns true; the request itself starts only from the alert's
        // positive button.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(userid)) {
                    if (ExampleUtil.isFastClick()) {
                        new AlertDialog(ctx).builder().setTitle("温馨提示").setMsg("是否确认此单由该配送员配送").setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                assignDistributor();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                } else {
                    ToastUtil.show(ctx, "请先选择配送员");
                }
            }
        });

        // The dialog spans the full width at content height, anchored to the bottom; with
        // setCancelable(false) the back key does not close it.
        Window wind = picChooseDialog.getWindow();
        wind.setContentView(view);
        wind.setGravity(Gravity.BOTTOM);
        wind.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wind.setWindowAnimations(R.style.ShareDialog);
        picChooseDialog.setCancelable(false);
        picChooseDialog.show();
    }

    private Dialog orderDialog;
    private DetailFoodListAdapter detailFoodListAdapter;
    private List<Order.RowsBean.DetailVOSBean> foodBeans = new ArrayList<>();

    //订单详情弹窗（菜品列表）
    private void initOrderDetailDialog(Order.RowsBean bean) {
        // Expects foodBeans to hold this order's items before the call, as the DETAIL event
        // arranges; the shared adapter then only needs a refresh.
        orderDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_order_detail_dialog, null);

        ScrollListView foodList = view.findViewById(R.id.food_list);
        TextView order_number = view.findViewById(R.id.order_number);//订单号
        TextView close = view.findViewById(R.id.close);//关闭
        TextView order_time = view.findViewById(R.id.order_time);//下单时间
        TextView tv_distributor = view.findViewById(R.id.tv_distributor);//配送员
        TextView tv_distributor_phone = view.findViewById(R.id.tv_distributor_phone);//配送员电话
        ImageView iv_distributor = view.findViewById(R.id.distributor_phone);//配送员联系电话
        TextView remark_text = view.findViewById(R.id.remark);//用户备注
        TextView packing_fee = view.findViewById(R.id.pack_fee);//打包费
        TextView distribution_fee = view.findViewById(R.id.distribution_fee);//配送费
        TextView subtotal = view.findViewById(R.id.subtotal);//合计
        TextView address = view.findViewById(R.id.address);//地址

        LinearLayout ll_close = view.findViewById(R.id.ll_close);

        Button btn = view.findViewById(R.id.btn);

        foodList.setAdapter(detailFoodListAdapter);
        detailFoodListAdapter.notifyDataSetChanged();
        order_number.setText("订单号：" + bean.getSerialNo());
        order_time.setText("下单时间：" + bean.getCreateTime());

        tv_distributor.setText(bean.getUserName());
        remark_text.setText("备注：" + bean.getRemark());
        packing_fee.setText("¥ " + bean.getPackingPrice());
        distribution_fee.setText("¥ " + bean.getDeliveryPrice());
        address.setText(bean.getAddress());
        subtotal.setText("" + bean.getAmount());
        tv_distributor_phone.setText("" + bean.getUserPhone());

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDialog.dismiss();
            }
        });

        // Copies the number shown in the dialog into phoneNo before the permission request, so
        // onPermissionGrant dials that number.
        iv_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExampleUtil.isFastClick()) {
                    phoneNo = tv_distributor_phone.getText().toString();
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

        Window wind = orderDialog.getWindow();
        wind.setContentView(view);
        wind.setGravity(Gravity.BOTTOM);
        wind.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wind.setWindowAnimations(R.style.ShareDialog);
        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    //物流
    private void initOrderTrackDialog() {
        // Shows the shared trackAdapter, which the getLogList reply has already refilled.
        trackDialog = new Dialog(ctx, R.style.CustomDialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.show_track_dialog, null);
        ListView distributorList = view.findViewById(R.id.my_track);
        TextView title_text = view.findViewById(R.id.title_text);
        TextView close = view.findViewById(R.id.close);

        LinearLayout ll_close = view.findViewById(R.id.ll_close);
        distributorList.setAdapter(trackAdapter);

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackDialog.dismiss();
            }
        });

        Window wind = trackDialog.getWindow();
        wind.setContentView(view);
        wind.setGravity(Gravity.BOTTOM);
        wind.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wind.setWindowAnimations(R.style.ShareDialog);
        trackDialog.setCancelable(false);
        trackDialog.show();
    }

    @Override
    protected void onMainEvent(MyEvent event) {
        // event.getIndex() is a row position in mlist; an index past its end makes ArrayList.get
        // throw.
        switch (event.getBus_id()) {
            case Constants.DISTRIBUTOR:
                // The order id is kept for assignDistributor, which runs only after a choice is
                // made in the picker.
                id = mlist.get(event.getIndex()).getId();
                distriButor();
                break;
            case Constants.RECORD_ORDER_TRACK:
                getLogList(mlist.get(event.getIndex()).getId());
                break;
            case Constants.RECORD_CALL_PHONE:
                phoneNo = mlist.get(event.getIndex()).getUserPhone() + "";
                reqPermission(9002, "请授予应用拨打电话权限", Manifest.permission.CALL_PHONE);
                break;
            case Constants.DETAIL://订单详情弹窗
                Order.RowsBean bean = mlist.get(event.getIndex());
                // Items are copied into foodBeans before the dialog is built, because the dialog's
                // adapter reads that list.
                foodBeans.clear();
                foodBeans.addAll(bean.getDetailVOS());
                initOrderDetailDialog(bean);
                break;
            case Constants.UPDATE:
                // Reloads from page 1 after reading SHOPID again, so a shop change stored in user
                // data is used.
                page = 1;
                shopId = PublicUtil.getUserData(ctx, "SHOPID");
                shopOrderList();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionGrant(int requestCode, boolean isGranted) {
        // 9002 is the request code both calling paths use; phoneNo was set just before each
        // request.
        if (requestCode == 9002) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
            intent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(intent);
        }
    }
}
