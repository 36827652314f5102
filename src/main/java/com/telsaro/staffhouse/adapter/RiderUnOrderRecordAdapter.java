/*
 * Shows a rider's orders that still wait for delivery as list rows. The adapter supplies the row
 * layout and a holder for each row. Each holder fills its views from a RiderOrder.RowsBean in
 * bindData and turns taps on five of its views into MyEvent posts on the shared RxBus. Each post
 * carries an action constant and the row position, so a listener elsewhere can look the row up and
 * act on it.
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

public class RiderUnOrderRecordAdapter extends BaseListAdapter<RiderOrder.RowsBean> {
    public RiderUnOrderRecordAdapter(List<RiderOrder.RowsBean> dataList, Context context) {
        super(dataList, context);
    }

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public RiderOrder.RowsBean getItem(int position) {
        // The cast holds because the adapter is built over a List of RowsBean, and super.getItem
        // returns its elements.
        return (RiderOrder.RowsBean) super.getItem(position);
    }

    @Override
    protected BaseListHolder<RiderOrder.RowsBean> setHolder(View convertView, int viewType) {
        // Every row gets this one holder type whatever viewType is, matching the single layout
        // below.
        return new ViewHolder(convertView);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.rider_order_item;
    }

    class ViewHolder extends BaseListHolder<RiderOrder.RowsBean> {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.xinagmu)
        TextView xinagmu;
        @BindView(R.id.btn_detail)
        Button btn_detail;
        @BindView(R.id.btn_submit)
        Button btn_submit;
        @BindView(R.id.take_address)
        TextView take_address;
        @BindView(R.id.take_name)
        TextView take_name;
        @BindView(R.id.take_phone)
        TextView take_phone;
        @BindView(R.id.take_call_phone)
        ImageView take_call_phone;
        @BindView(R.id.give_address)
        TextView give_address;
        @BindView(R.id.give_name)
        TextView give_name;
        @BindView(R.id.give_phone)
        TextView give_phone;
        @BindView(R.id.give_call_phone)
        ImageView give_call_phone;
        @BindView(R.id.ll_rider_track)
        LinearLayout ll_rider_track;

        ViewHolder(View view) {
            // The click subscriptions below read the view fields, so they must follow super(view).
            super(view);
            RxView.clicks(btn_submit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The event is posted only when ExampleUtil.isFastClick() returns true, so
                    // taps it rejects are dropped without any feedback.
                    if (ExampleUtil.isFastClick()) {
                        // postion is read when the tap fires, not when subscribing, so a recycled
                        // holder reports the row it currently shows.
                        RxBus.getDefault().post(new MyEvent(Constants.CONFIRMATION_UN_SERVICE, postion));
                    }
                }
            });
            // The same gate and pattern repeat for the other four views; only the action constant
            // differs, letting one listener tell the taps apart.
            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_UN_DETAIL, postion));
                    }
                }
            });
            RxView.clicks(take_call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_UN_TAKE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(give_call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_UN_GIVE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_rider_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RIDER_UN_TRACK, postion));
                    }
                }
            });
        }

        @Override
        protected void bindData(RiderOrder.RowsBean item) {
            super.bindData(item);
            // Both labels are fixed texts set on every bind, since all rows in this list share one
            // state.
            btn_submit.setText("确认配送");
            xinagmu.setText("待配送");
            time.setText(item.getDate());
            // Concatenating with "" turns a null address into the text "null" instead of passing
            // null to setText; the fields set without it go straight through.
            take_address.setText("" + item.getShopAddress());
            take_name.setText(item.getChargePerson());
            take_phone.setText(item.getPhone());
            give_address.setText("" + item.getUserAddress());
            give_name.setText(item.getUserName());
            give_phone.setText("" + item.getUserPhone());
            // The meal number is prefixed with '#', e.g. 12 shows as "#12".
            type.setText("#" + item.getMealNumber());
        }
    }
}
