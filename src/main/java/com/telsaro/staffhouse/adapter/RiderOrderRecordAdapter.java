/*
 * Lists rider orders in rows of rider_order_item, each labelled as in delivery and offering a
 * confirm-delivery button. Each ViewHolder subscribes once, in its constructor, to clicks on five
 * views. It turns each accepted click into a MyEvent posted on the default RxBus, carrying a
 * Constants code and the holder's postion; the adapter does not act on the clicks itself. bindData
 * copies pickup and drop-off details from the bean into the row's text views.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.RiderOrder;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.ExampleUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.functions.Action1;

public class RiderOrderRecordAdapter extends BaseListAdapter<RiderOrder.RowsBean> {


    private String status;

    public RiderOrderRecordAdapter(List<RiderOrder.RowsBean> list, Context context) {
        super(list, context);
    }

    public void setStatus(String status){
        this.status = status;
    }

    /**
     * Narrows the base result to RowsBean so callers need no cast.
     */
    @Override
    public RiderOrder.RowsBean getItem(int position) {
        return (RiderOrder.RowsBean) super.getItem(position);
    }

    /**
     * Every holder built here subscribes to its own views' clicks in its constructor, so there is
     * one set of subscriptions per holder.
     */
    @Override
    protected BaseListHolder<RiderOrder.RowsBean> setHolder(View itemView, int viewType) {


        return new ViewHolder(itemView);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.rider_order_item;
    }

    class ViewHolder extends BaseListHolder<RiderOrder.RowsBean> {
        @BindView(R.id.ll_rider_track)
        LinearLayout ll_rider_track;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.xinagmu)
        TextView xinagmu;
        @BindView(R.id.type)
        TextView type; //单号
        @BindView(R.id.btn_detail)
        Button btn_detail; //详情
        @BindView(R.id.btn_submit)
        Button btn_submit; //确认送达
        @BindView(R.id.take_address)
        TextView take_address;//取货地址
        @BindView(R.id.take_name)
        TextView take_name;//取货姓名
        @BindView(R.id.take_phone)
        TextView take_phone;//取货电话
        @BindView(R.id.take_call_phone)
        ImageView take_call_phone;//取货 打电话
        @BindView(R.id.give_address)
        TextView give_address;//收货地址
        @BindView(R.id.give_name)
        TextView give_name;//收货 姓名
        @BindView(R.id.give_phone)
        TextView give_phone;//收货人电话
        @BindView(R.id.give_call_phone)
        ImageView give_call_phone;//收货人打电话

        /**
         * The views must already be set when super(itemView) returns, because the subscriptions
         * below attach to them at once.
         */
        ViewHolder(View itemView) {
            super(itemView);
            // postion is read when the click fires, not when the subscription is made, so the
            // event carries the holder's postion at that moment.
            RxView.clicks(btn_submit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // A click for which ExampleUtil.isFastClick() returns false posts nothing.
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.CONFIRMATION_SERVICE, postion));
                    }
                }
            });

            // The remaining views follow the same pattern, each with its own code: RIDER_DETAIL
            // for the detail button, the two call codes for the pickup and drop-off icons, and
            // RIDER_TRACK for the track layout; only the code tells the events apart.
            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_DETAIL, postion));
                    }
                }
            });
            RxView.clicks(take_call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_TAKE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(give_call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_GIVE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_rider_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_TRACK, postion));
                    }
                }
            });



        }

        @Override
        protected void bindData(RiderOrder.RowsBean s) {
            // s must not be null, since every line below dereferences it without a check.
            super.bindData(s);

            // The button and status label are set to fixed texts, confirm delivery and in
            // delivery, on every bind whatever the bean holds.
            btn_submit.setText("确认送达");
            xinagmu.setText("配送中");

            time.setText(s.getDate());
            // Prefixing an empty string turns any value into text, so a null address shows as the
            // word null instead of being rejected.
            take_address.setText(""+s.getShopAddress());
            take_name.setText(s.getChargePerson());
            take_phone.setText(s.getPhone());
            give_address.setText(""+s.getUserAddress());
            give_name.setText(s.getUserName());
            give_phone.setText(""+s.getUserPhone());
            // A meal number of 12 shows as #12.
            type.setText("#" + s.getMealNumber());
        }
    }


}
