/*
 * Shows a shop's orders as four tabs whose labels carry per-status counts fetched from the server.
 * On init it reads stored credentials and the saved shop id. Without a shop id it fetches the
 * user's shops, takes the only one or lets the user pick one in a bottom dialog, saves it, and
 * then requests today's statistics. That reply appends counts to the titles and builds the four
 * child pages. Later SEARCHTIME and UPDATE bus events refetch statistics for a date and relabel
 * the existing tabs in place, which needs initFragment to have already created adapter.
 */
package com.telsaro.staffhouse.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.adapter.ChoiceShopAdapter;
import com.telsaro.staffhouse.adapter.TabPageAdapter;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.NumberInfor;
import com.telsaro.staffhouse.model.ShopInfo;
import com.telsaro.staffhouse.net.AppNetUtil;
import com.telsaro.staffhouse.net.MyObserver;
import com.telsaro.staffhouse.util.AesUtil;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.news_main_tab)
    TabLayout newsMainTab;
    @BindView(R.id.news_main_pager)
    ViewPager newsMainPager;

    @BindView(R.id.left_click_area)
    LinearLayout left_click_area;

    /**
     * Child pages in tab order; the page at index i is labelled by titles[i].
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Base tab labels. Both statistics observers change this array in place to add counts, and it
     * is handed to the adapter, so its order must match the order initFragment adds the pages.
     */
    String[] titles = new String[]{"待接单", "待配送", "待自提", "全部"};
    TabPageAdapter adapter;

    private ChoiceShopAdapter choiceShopAdapter;
    private Dialog picChooseDialog;
    /**
     * The same list object is given to choiceShopAdapter, so clearing and refilling it and then
     * notifying the adapter updates the shop dialog's rows.
     */
    private List<ShopInfo> beans = new ArrayList<>();

    /**
     * Loaded once in init from stored user data; the three values feed AesUtil.createToken on
     * every request, and tokenKey is also sent as a separate argument.
     */
    private String tokenKey;
    private String clientId;
    private String clientSecret;

    /**
     * Shop in use. It is written by init, the single-shop branch, the dialog pick and both bus
     * events, and read by every statistics request and by each child page's arguments.
     */
    private String shopId;
    /**
     * "total" (SEARCHTIME) makes a refresh rebuild only the All label; an empty value (UPDATE)
     * rebuilds all four.
     */
    private String type;

    @Override
    protected int setLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void onMainEvent(MyEvent event) {
        // Both cases re-read SHOPID from storage before refetching, so they use the last saved
        // shop. The event message is passed as the date, and an empty message falls back to today.
        switch (event.getBus_id()) {
            case Constants.SEARCHTIME:
                type = "total";
                shopId = PublicUtil.getUserData(ctx, "SHOPID");
                refreshShopOrderStatistics(event.getMsg());
                break;
            case Constants.UPDATE:
                type = "";
                shopId = PublicUtil.getUserData(ctx, "SHOPID");
                refreshShopOrderStatistics(event.getMsg());
                break;
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tokenKey = PublicUtil.getUserData(ctx, "TOKENKEY");
        clientId = PublicUtil.getUserData(ctx, "CLIENTID");
        clientSecret = PublicUtil.getUserData(ctx, "CLIENTSECRET");

        choiceShopAdapter = new ChoiceShopAdapter(beans, ctx);

        left_click_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getDefault().post(new MyEvent(Constants.APP_EXIT));
            }
        });

        // With a saved shop the shop lookup and the chooser dialog are skipped, and no loading
        // message is shown on this path.
        shopId = PublicUtil.getUserData(ctx, "SHOPID");
        if (!TextUtils.isEmpty(shopId)) {
            shopOrderStatistics();
        } else {
            getUserShop();
        }
    }

    /* ==========================================================================================
     **                                      初始化Fragment
     * ========================================================================================*/
    private void initFragment() {
        // Each page receives its label, with any count already appended, under "extra", plus the
        // shop id. The four blocks differ only in class and index.
        OrderReceivedFragment orderReceivedFragment = new OrderReceivedFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("extra", titles[0]);
        bundle1.putString("SHOPID", shopId);
        orderReceivedFragment.setArguments(bundle1);
        fragments.add(orderReceivedFragment);

        OrderRecordFragment orderRecordFragment = new OrderRecordFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra", titles[1]);
        bundle2.putString("SHOPID", shopId);
        orderRecordFragment.setArguments(bundle2);
        fragments.add(orderRecordFragment);

        OrderSelfFragment orderSelfFragment = new OrderSelfFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("extra", titles[2]);
        bundle3.putString("SHOPID", shopId);
        orderSelfFragment.setArguments(bundle3);
        fragments.add(orderSelfFragment);

        OrderTotalFragment orderTotalFragment = new OrderTotalFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("extra", titles[3]);
        bundle4.putString("SHOPID", shopId);
        orderTotalFragment.setArguments(bundle4);
        fragments.add(orderTotalFragment);

        // Titles must be set before the pager gets the adapter, because setupWithViewPager creates
        // the tabs from the adapter's page titles.
        adapter = new TabPageAdapter(getChildFragmentManager());
        adapter.setTitles(titles);
        adapter.setFragments(fragments);

        newsMainPager.setAdapter(adapter);//给ViewPager设置适配器
        newsMainTab.setupWithViewPager(newsMainPager);//将TabLayout和ViewPager关联起来。
        newsMainTab.setTabMode(TabLayout.MODE_FIXED); // 设置tab模式，当前为系统默认模式
        newsMainTab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Ends the loading shown by getUserShop, on the path where the statistics request
        // succeeds.
        dialogDismiss();
    }

    public void getUserShop() {
        // Opens the loading state that the observer below ends on every failure branch or that
        // initFragment ends on success.
        loading("正在加载中......");
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().getUserShop(token, tokenKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    MyObserver<ModRoot> observer = new MyObserver<ModRoot>("OrderRecordFragment.observer") {
        @Override
        public void onNext(ModRoot bean) {
            if (bean.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                Gson gson = new Gson();
                // getData is serialised back to JSON and parsed again so that whatever object it
                // holds becomes a typed List of ShopInfo.
                List<ShopInfo> shopInfos = gson.fromJson(gson.toJson(bean.getData()), new TypeToken<List<ShopInfo>>() {
                }.getType());
                beans.clear();
                beans.addAll(shopInfos);
                choiceShopAdapter.notifyDataSetChanged();

                // Several shops open the chooser, and the statistics request waits for a pick.
                // Exactly one shop is saved and used at once. None shows a message and stops, so
                // no tabs are built.
                if (beans.size() > 0) {
                    if (beans.size() > 1) {//每个用户可能配置一个或多个商铺，所以此处做判断
                        initDistributorDialog();
                    } else {
                        shopId = beans.get(0).getShopId();
                        PublicUtil.saveUserData(ctx, "SHOPID", shopId);//1.保存用户所用商铺，因为有些商家后台配置多个商铺，所以此处做处理
                        shopOrderStatistics();
                    }

                } else {
                    ToastUtil.show(ctx, "暂未配置商铺数据");
                    dialogDismiss();
                }
            } else {
                ToastUtil.show(ctx, bean.getMessage());
                dialogDismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dialogDismiss();
        }
    };

    public void shopOrderStatistics() {
        // Today's date as year-month-day, formatted with the CHINA locale so the digits do not
        // depend on the device locale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().shopOrderStatistics(token, tokenKey, shopId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopOrderStatistics);
    }

    MyObserver<ModRoot> shopOrderStatistics = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderStatistics") {
        @Override
        public void onNext(ModRoot bean) {
            if (bean.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // Here the data is turned into text with String.valueOf and parsed as a list of
                // NumberInfor. Only the first element is read.
                String data = String.valueOf(bean.getData());
                Gson gson = new Gson();
                List<NumberInfor> numberInfors = gson.fromJson(data, new TypeToken<List<NumberInfor>>() {
                }.getType());
                if (numberInfors.size() > 0) {
                    NumberInfor numberInfor = numberInfors.get(0);

                    /** 1:待接单 **/
                    if (numberInfor.getPsc() != 0 && numberInfor.getZtc() != 0) {//都存在
                        // Pending orders are psc plus ztc; for example, psc 2 and ztc 3 gives
                        // "待接单5". If only one is non-zero, that value alone is appended. If both
                        // are zero the label stays unchanged. The count is appended to the current
                        // text, so this relies on titles still holding the base labels.
                        titles[0] = titles[0] + (numberInfor.getPsc() + numberInfor.getZtc());
                    } else if (numberInfor.getPsc() == 0 && numberInfor.getZtc() != 0) {//配送出错
                        titles[0] = titles[0] + numberInfor.getZtc();
                    } else if (numberInfor.getPsc() != 0 && numberInfor.getZtc() == 0) {//自提出错
                        titles[0] = titles[0] + numberInfor.getPsc();
                    }

                    /** 2:待配送 **/
                    if (numberInfor.getDps() != 0) {
                        titles[1] = titles[1] + numberInfor.getDps();
                    }

                    /** 3:待自提 **/
                    if (numberInfor.getDzq() != 0) {
                        titles[2] = titles[2] + numberInfor.getDzq();
                    }

                    /** 4:全部单 **/
                    if (numberInfor.getCounts() != 0) {
                        titles[3] = titles[3] + numberInfor.getCounts();
                    }
                }
                // Runs even when the list is empty, in which case the tabs show the labels
                // unchanged.
                initFragment();
            } else {
                ToastUtil.show(ctx, bean.getMessage());
                dialogDismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dialogDismiss();
        }
    };

    public void refreshShopOrderStatistics(String str_date) {
        String date = "";
        // An empty or null date falls back to today in the same format as the first load.
        if (TextUtils.isEmpty(str_date)) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        } else {
            date = str_date;
        }
        String token = AesUtil.createToken(ctx, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().shopOrderStatistics(token, tokenKey, shopId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshShopOrderStatistics);
    }

    /**
     * Refreshes labels on an adapter that initFragment already created. Unlike the first load,
     * each label is rebuilt from the base text in orgTitles, so repeated refreshes do not stack
     * numbers.
     */
    MyObserver<ModRoot> refreshShopOrderStatistics = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderStatistics") {
        @Override
        public void onNext(ModRoot bean) {
            if (bean.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // A fresh copy of the base labels, rebuilt on each reply so the count is never
                // appended to a label that already has one.
                String[] orgTitles = new String[]{"待接单", "待配送", "待自提", "全部"};
                String data = String.valueOf(bean.getData());
                Gson gson = new Gson();
                List<NumberInfor> numberInfors = gson.fromJson(data, new TypeToken<List<NumberInfor>>() {
                }.getType());
                if (numberInfors.size() > 0) {
                    NumberInfor numberInfor = numberInfors.get(0);
                    // With type "total", the first three labels keep whatever text they had
                    // before, and only the All label below is rebuilt.
                    if (TextUtils.isEmpty(type)) {//直接点击条目角标的情况、避免把之前点击菜单的值替换为0
                        /** 1:待接单 **/
                        if (numberInfor.getPsc() != 0 && numberInfor.getZtc() != 0) {//都存在
                            titles[0] = orgTitles[0] + (numberInfor.getPsc() + numberInfor.getZtc());
                        } else if (numberInfor.getPsc() == 0 && numberInfor.getZtc() != 0) {//配送出错
                            titles[0] = orgTitles[0] + numberInfor.getZtc();
                        } else if (numberInfor.getPsc() != 0 && numberInfor.getZtc() == 0) {//自提出错
                            titles[0] = orgTitles[0] + numberInfor.getPsc();
                        } else {
                            // Both counts zero: the label goes back to plain text rather than
                            // keeping an old number.
                            titles[0] = orgTitles[0];
                        }

                        /** 2:待配送 **/
                        if (numberInfor.getDps() != 0) {
                            titles[1] = orgTitles[1] + numberInfor.getDps();
                        } else {
                            titles[1] = orgTitles[1];
                        }

                        /** 3:待自提 **/
                        if (numberInfor.getDzq() != 0) {
                            titles[2] = orgTitles[2] + numberInfor.getDzq();
                        } else {
                            titles[2] = orgTitles[2];
                        }
                    }
                    /** 4:全部单 **/
                    if (numberInfor.getCounts() != 0) {
                        titles[3] = orgTitles[3] + numberInfor.getCounts();
                    } else {
                        titles[3] = orgTitles[3];
                    }

                    // The adapter gets the shared titles array. When the list is empty it gets the
                    // plain labels instead, but titles itself keeps its previous text for the next
                    // refresh.
                    adapter.setTitles(titles);
                } else {
                    adapter.setTitles(orgTitles);
                }
                // Makes the pager and the linked TabLayout show the new titles without recreating
                // the pages.
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(ctx, bean.getMessage());
                dialogDismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dialogDismiss();
        }
    };

    /* ==========================================================================================
     **                                      商铺选择dialog
     * ========================================================================================*/
    private void initDistributorDialog() {
        // Built again on each call from a fresh layout. It reuses the single choiceShopAdapter,
        // which was already filled with beans.
        picChooseDialog = new Dialog(ctx, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.show_distributor_dialog, null);
        ListView myDistributor = view.findViewById(R.id.my_distributor);
        TextView text = view.findViewById(R.id.title_text);
        TextView close = view.findViewById(R.id.close);
        Button btn = view.findViewById(R.id.btn);
        // The action button and the close control are hidden, and touching outside is disabled
        // below, so by touch the dialog is left only by picking a shop.
        btn.setVisibility(View.GONE);
        text.setText("选择商铺");
        close.setVisibility(View.GONE);

        choiceShopAdapter.setList(beans);
        myDistributor.setAdapter(choiceShopAdapter);
        myDistributor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row as chosen, saves its shop id so later launches skip the chooser,
                // closes the dialog, and then requests statistics for that shop.
                choiceShopAdapter.select(position);
                shopId = choiceShopAdapter.getItem(position).getShopId();
                PublicUtil.saveUserData(ctx, "SHOPID", shopId);//1.保存用户所用商铺，因为有些商家后台配置多个商铺，所以此处做处理
                picChooseDialog.dismiss();
                shopOrderStatistics();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picChooseDialog.dismiss();
            }
        });

        // Shows the dialog at the bottom at full width and content height, with the ShareDialog
        // window animations.
        Window win = picChooseDialog.getWindow();
        win.setContentView(view);
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        win.setWindowAnimations(R.style.ShareDialog);
        picChooseDialog.setCanceledOnTouchOutside(false);
        picChooseDialog.show();
    }


    /**
     * Passes an empty argument bundle; this fragment reads everything from stored user data
     * instead.
     */
    public static OrderFragment newInstance() {

        Bundle args = new Bundle();

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
