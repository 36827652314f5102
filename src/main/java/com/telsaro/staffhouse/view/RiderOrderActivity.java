/*
 * Shows the rider's delivery orders as three swipeable tab pages whose titles carry per-status
 * counts fetched from the server. On start it reads stored credentials and requests today's
 * statistics; only when that first request succeeds does it append the counts to the titles and
 * build the pages, adapter and tabs. Later bus events trigger a refresh request that rewrites some
 * or all titles and notifies the adapter. The titles array, the adapter and the type field are
 * shared between the two response observers and the event handler.
 */
package com.telsaro.staffhouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.adapter.TabPageAdapter;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.fragment.RiderOrderRecordFragment;
import com.telsaro.staffhouse.fragment.RiderOrderTotalFragment;
import com.telsaro.staffhouse.fragment.RiderUnOrderRecordFragment;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.NumberInfor;
import com.telsaro.staffhouse.net.AppNetUtil;
import com.telsaro.staffhouse.net.MyObserver;
import com.telsaro.staffhouse.util.AesUtil;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.util.StatusBarUtil;
import com.telsaro.staffhouse.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RiderOrderActivity extends BaseActivity {

    /**
     * Assigned only in initFragment, so it exists only after the first statistics request has
     * succeeded.
     */
    TabPageAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Base tab titles. They are changed in place to carry counts, and the same array is handed to
     * the adapter and, per entry, to each page's arguments.
     */
    String[] titles = new String[]{"待配送", "配送中", "已送达"};

    /**
     * Read once in init and reused by both requests to build the request token.
     */
    private String tokenKey, clientId, clientSecret;

    @BindView(R.id.news_main_tab)
    TabLayout newsMainTab;
    @BindView(R.id.news_main_pager)
    ViewPager newsMainPager;
    @BindView(R.id.left_click_area)
    LinearLayout left_click_area;

    /**
     * Chooses which titles a refresh rewrites. onMainEvent sets it just before sending the
     * request, and the refresh observer reads it when the reply arrives.
     */
    private String type;

    @Override
    protected int setLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tokenKey = PublicUtil.getUserData(act, "TOKENKEY");
        clientId = PublicUtil.getUserData(act, "CLIENTID");
        clientSecret = PublicUtil.getUserData(act, "CLIENTSECRET");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 40);

        left_click_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pages are not built here; initFragment runs from the response observer once counts are
        // known.
        distriOrderStatistics();
    }

    /**
     * Creates the three pages in the same order as titles, so page index i is labelled titles[i].
     * Each page gets its current title under "extra", so any counts from the first load are in its
     * arguments.
     */
    private void initFragment() {
        RiderUnOrderRecordFragment unOrderFrag = new RiderUnOrderRecordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("extra", titles[0]);
        unOrderFrag.setArguments(bundle1);
        fragments.add(unOrderFrag);
        RiderOrderRecordFragment orderFrag = new RiderOrderRecordFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra", titles[1]);
        orderFrag.setArguments(bundle2);
        fragments.add(orderFrag);
        RiderOrderTotalFragment orderTotalFrag = new RiderOrderTotalFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("extra", titles[2]);
        orderTotalFrag.setArguments(bundle3);
        fragments.add(orderTotalFrag);

        // Titles and fragments are set before the adapter is attached, so the tabs built by
        // setupWithViewPager get their labels from it.
        adapter = new TabPageAdapter(getSupportFragmentManager());
        adapter.setTitles(titles);
        adapter.setFragments(fragments);
        newsMainPager.setAdapter(adapter);
        newsMainTab.setupWithViewPager(newsMainPager);
        newsMainTab.setTabMode(TabLayout.MODE_FIXED); //设置tab模式
        newsMainTab.setTabGravity(TabLayout.GRAVITY_FILL);


        // Closes the loading dialog opened by distriOrderStatistics.
        dialogDismiss();
    }


    /**
     * Handles the first statistics reply and builds the pages on success.
     */
    MyObserver<ModRoot> distriOrderStatistics = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderStatistics") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // The data is turned into text with String.valueOf and parsed as a list of
                // NumberInfor. Only the first element is used.
                String json = String.valueOf(root.getData());
                List<NumberInfor> entities = new Gson().fromJson(json, new TypeToken<List<NumberInfor>>() {
                }.getType());
                // If the list is empty the titles stay bare, but the pages are still built below.
                if (entities.size() > 0) {

                    // A zero count leaves the title without a number. For example, getDps() of 5
                    // makes the first title its base text followed by "5".
                    if (entities.get(0).getDps() != 0) {
                        titles[0] = titles[0] + entities.get(0).getDps();
                    }
                    if (entities.get(0).getPsz() != 0) {
                        titles[1] = titles[1] + entities.get(0).getPsz();
                    }
                    if (entities.get(0).getYps() != 0) {
                        titles[2] = titles[2] + entities.get(0).getYps();
                    }
                }
                initFragment();
            } else {
                // On a server error the message is shown and the dialog closed; no pages or
                // adapter are created.
                ToastUtil.show(act, root.getMessage());
                dialogDismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dialogDismiss();
        }
    };

    /**
     * Shows the loading dialog and requests statistics for today's device date in yyyy-MM-dd form,
     * for example "2024-03-09". The request runs on the io scheduler and its result is delivered
     * on the main thread.
     */
    public void distriOrderStatistics() {
        loading("正在加载中......");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String salesDate = sdf.format(new Date());
        String token = AesUtil.createToken(act, tokenKey, clientId, clientSecret);
        // Each call overwrites the stored subscription with the new one.
        subscription = AppNetUtil.Api().distriOrderStatistics(token, tokenKey, salesDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(distriOrderStatistics);
    }

    /**
     * Handles refresh replies by rewriting titles on the existing adapter. It uses the same log
     * tag as the first-load observer.
     */
    MyObserver<ModRoot> refreshDistriOrderStatistics = new MyObserver<ModRoot>("OrderRecordFragment.shopOrderStatistics") {
        @Override
        public void onNext(ModRoot root) {
            if (root.getErrorCode() == Constants.ERROR_CODE_SUCCESS) {
                // Titles are rebuilt from these base texts rather than from titles, so a refresh
                // replaces old counts instead of appending to them. A title showing 5 gets its
                // bare text back when the new count is 0.
                String[] orgTitles = new String[]{"待配送", "配送中", "已送达"};
                String json = String.valueOf(root.getData());
                List<NumberInfor> entities = new Gson().fromJson(json, new TypeToken<List<NumberInfor>>() {
                }.getType());
                if (entities.size() > 0) {
                    // When type is empty all three titles are rewritten; when it is "total" only
                    // the third is.
                    if (TextUtils.isEmpty(type)) {
                        if (entities.get(0).getDps() != 0) {
                            titles[0] = orgTitles[0] + entities.get(0).getDps();
                        } else {
                            titles[0] = orgTitles[0];
                        }
                        if (entities.get(0).getPsz() != 0) {
                            titles[1] = orgTitles[1] + entities.get(0).getPsz();
                        } else {
                            titles[1] = orgTitles[1];
                        }
                    }
                    if (entities.get(0).getYps() != 0) {
                        titles[2] = orgTitles[2] + entities.get(0).getYps();
                    } else {
                        titles[2] = orgTitles[2];
                    }

                    // setupWithViewPager links the TabLayout to the adapter, so
                    // notifyDataSetChanged makes it rebuild the tab labels from these titles.
                    adapter.setTitles(titles);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(act, root.getMessage());
                dialogDismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * Uses the event's message as the sales date, or today's date in yyyy-MM-dd if it is empty.
     * Unlike the first load, it shows no loading dialog.
     */
    public void refreshDistriOrderStatistics(String date) {
        String salesDate;
        if (TextUtils.isEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            salesDate = sdf.format(new Date());
        } else {
            salesDate = date;
        }
        String token = AesUtil.createToken(act, tokenKey, clientId, clientSecret);
        subscription = AppNetUtil.Api().distriOrderStatistics(token, tokenKey, salesDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshDistriOrderStatistics);
    }

    /**
     * ORDER_UPDATE refreshes all titles and RIDERSEARCHTIME refreshes only the third; the event
     * message carries the date. Other bus ids are ignored.
     */
    @Override
    protected void onMainEvent(MyEvent event) {
        switch (event.getBus_id()) {
            case Constants.ORDER_UPDATE:
                type = "";
                refreshDistriOrderStatistics(event.getMsg());
                break;
            case Constants.RIDERSEARCHTIME:
                type = "total";
                refreshDistriOrderStatistics(event.getMsg());
                break;
            default:
                break;
        }
    }
}
