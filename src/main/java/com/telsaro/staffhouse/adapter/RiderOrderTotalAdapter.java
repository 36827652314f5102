/*
 * Lists delivered rider orders in rows of rider_order_total_item, with the same pickup and
 * drop-off layout as the in-delivery list but no confirm button. Each ViewHolder subscribes once,
 * in its constructor, to clicks on the detail button, the two call icons and the track layout.
 * Each accepted click posts a MyEvent on the default RxBus with a RIDER_TOTAL_ code and the
 * holder's postion, which keeps these events apart from the in-delivery list's. bindData copies
 * the bean's date, addresses, names, phones and meal number into the row.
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

public class RiderOrderTotalAdapter extends BaseListAdapter<RiderOrder.RowsBean> {


    private String status;

    public RiderOrderTotalAdapter(List<RiderOrder.RowsBean> list, Context context) {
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
     * Each holder created here subscribes to its own views' clicks, so there is one set of
     * subscriptions per holder.
     */
    @Override
    protected BaseListHolder<RiderOrder.RowsBean> setHolder(View itemView, int viewType) {


        return new ViewHolder(itemView);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.rider_order_total_item;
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
         * below attach to them immediately.
         */
        ViewHolder(View itemView) {
            super(itemView);


            // postion is read when the click fires, so the event carries the holder's postion at
            // that moment, not at construction.
            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Clicks for which ExampleUtil.isFastClick() returns false are dropped.
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_TOTAL_DETAIL, postion));
                    }
                }
            });


            // The call icons and the track layout post their own RIDER_TOTAL_ codes in the same
            // way.
            RxView.clicks(take_call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_TOTAL_TAKE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(give_call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_TOTAL_GIVE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_rider_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_TOTAL_TRACK, postion));
                    }
                }
            });

        }

        @Override
        protected void bindData(RiderOrder.RowsBean s) {
            // s must be non-null, since every line below dereferences it.
            super.bindData(s);

            time.setText(s.getDate());
            // The status label is always set to delivered, whatever the bean holds.
            xinagmu.setText("已送达");

            // Prefixing an empty string turns any value into text, so a null address appears as
            // the word null.
            take_address.setText(""+s.getShopAddress());
            take_name.setText(s.getChargePerson());
            take_phone.setText(s.getPhone());
            give_address.setText(""+s.getUserAddress());
            give_name.setText(s.getUserName());
            give_phone.setText(""+s.getUserPhone());
            // A meal number of 7 shows as #7.
            type.setText("#" + s.getMealNumber());
        }
    }


}
