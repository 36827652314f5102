/*
 * Shows orders in a screen where every order is awaiting pickup. Each row inflates the same
 * order_item layout and gets a ViewHolder that fills it from one RowsBean. Clicks are not acted on
 * here: each one becomes a MyEvent carrying an action constant and the holder's postion, posted on
 * the shared RxBus for a subscriber to handle. An order's food lines go to a DetailFoodListAdapter
 * that is built anew for each bound row.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.Order.RowsBean;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.ExampleUtil;
import com.telsaro.staffhouse.util.ScrollListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.functions.Action1;

public class OrderSelfdAdapter extends BaseListAdapter<RowsBean> {

    /**
     * Shared by every holder of this adapter and replaced on each bindData, so it refers only to
     * the food adapter of the row bound last.
     */
    private DetailFoodListAdapter foodListAdapter;

    public OrderSelfdAdapter(List<RowsBean> list, Context context) {
        super(list, context);
    }

    @Override
    public RowsBean getItem(int position) {
        // Narrows the inherited result to RowsBean so callers need no cast.
        return (RowsBean) super.getItem(position);
    }

    @Override
    protected BaseListHolder<RowsBean> setHolder(View view, int viewType) {

        return new ViewHolder(view);
    }

    @Override
    protected int setItemView(int position) {

        // Every position uses the same layout, so the viewType passed to setHolder makes no
        // difference.
        return R.layout.order_item;
    }

    class ViewHolder extends BaseListHolder<RowsBean> {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.xinagmu)
        TextView xinagmu;
        @BindView(R.id.call_phone)
        ImageView call_phone;
        @BindView(R.id.btn_detail)
        Button btn_detail;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.btn_submit)
        Button btn_submit;
        @BindView(R.id.food_list)
        ScrollListView food_list;
        @BindView(R.id.ll_distributor)
        LinearLayout ll_distributor;
        @BindView(R.id.tv_distributor)
        TextView tv_distributor;
        @BindView(R.id.distributor_phone)
        ImageView distributor_phone;
        @BindView(R.id.ll_order_track)
        LinearLayout ll_order_track;

        ViewHolder(View view) {
            // The click subscriptions below use the view fields as soon as super returns, so they
            // rely on the views being assigned by then; a null field would fail at RxView.clicks.
            super(view);
            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // An event is posted only when isFastClick returns true. postion is read when
                    // the click arrives, not when the listener is registered, so the event carries
                    // the holder's value at that moment.
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.SELF_DETAIL, postion));
                    }
                }
            });
            RxView.clicks(btn_submit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.CONFIRM_EAT, postion));
                    }
                }
            });
            RxView.clicks(call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.SELF_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_order_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.SELF_ORDER_TRACK, postion));
                    }
                }
            });
        }

        @Override
        protected void bindData(RowsBean rowsBean) {
            super.bindData(rowsBean);
            // Set on every bind, because this screen gives the submit button one fixed label
            // whatever the order's status.
            btn_submit.setText("确认取餐");
            // getOderDate must have at least ten characters or substring throws; the row shows
            // characters 5 to 9, then a space and the delivery time.
            time.setText(rowsBean.getOderDate().substring(5, 10) + " " + rowsBean.getDeliveryTime());
            //配送类型(1-自提,2-配送)
            if (!TextUtils.isEmpty(rowsBean.getDeliveryType())) {
                switch (rowsBean.getDeliveryType()) {
                    case "1":
                        type.setText("#" + rowsBean.getMealNumber() + "自提");
                        type.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                        type.setBackgroundResource(R.drawable.order_self);
                        break;
                    case "2":
                        type.setText("#" + rowsBean.getMealNumber() + "配送");
                        type.setTextColor(ContextCompat.getColor(ctx, R.color.dis));
                        type.setBackgroundResource(R.drawable.order_dis);
                        break;
                }
            }
            // The status text is fixed here and ll_distributor is never touched, unlike in
            // OrderTotalAdapter.
            xinagmu.setText("待自取");

            // Concatenating with an empty string turns the phone into text, and a null phone into
            // "null".
            phone.setText("" + rowsBean.getUserPhone());
            name.setText(rowsBean.getUserName());
            remark.setText("备注：" + rowsBean.getRemark());

            // A fresh food adapter is made on every bind and set before notifyDataSetChanged, so
            // the nested list shows only this order's lines.
            foodListAdapter = new DetailFoodListAdapter(rowsBean.getDetailVOS(), ctx);
            food_list.setAdapter(foodListAdapter);
            foodListAdapter.notifyDataSetChanged();

        }
    }
}
