/*
 * Lists order records, one R.layout.order_item per Order.RowsBean, and turns clicks on the row's
 * controls into RxBus events. setItemView and setHolder give the same layout and holder for every
 * row. ViewHolder subscribes to the clicks once, in its constructor, and bindData refills the
 * texts and badge each time a row is shown. Every click posts a MyEvent carrying an action
 * constant and the holder's postion to RxBus.getDefault(), so a subscriber to that bus looks up
 * the row by position.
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
import com.telsaro.staffhouse.model.Order;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.ExampleUtil;
import com.telsaro.staffhouse.util.ScrollListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.functions.Action1;

public class OrderRecordAdapter extends BaseListAdapter<Order.RowsBean> {

    /**
     * Overwritten in each bindData, so it holds only the adapter of the row bound last.
     */
    private DetailFoodListAdapter foodListAdapter;
    private String status;

    public OrderRecordAdapter(List<Order.RowsBean> data, Context ctx) {
        super(data, ctx);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public Order.RowsBean getItem(int pos) {
        return (Order.RowsBean) super.getItem(pos);
    }

    @Override
    protected BaseListHolder<Order.RowsBean> setHolder(View v, int itemVieType) {
        return new ViewHolder(v);
    }

    @Override
    protected int setItemView(int itemType) {
        return R.layout.order_item;
    }


    class ViewHolder extends BaseListHolder<Order.RowsBean> {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.btn_detail)
        Button btn_detail;
        @BindView(R.id.btn_submit)
        Button btn_submit;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.food_list)
        ScrollListView food_list;
        @BindView(R.id.xinagmu)
        TextView xinagmu;
        @BindView(R.id.type)
        TextView type;

        @BindView(R.id.ll_distributor)
        LinearLayout ll_distributor;
        @BindView(R.id.tv_distributor)
        TextView tv_distributor;
        @BindView(R.id.distributor_phone)
        ImageView distributor_phone;
        @BindView(R.id.call_phone)
        ImageView call_phone;
        @BindView(R.id.ll_order_track)
        LinearLayout ll_order_track;

        ViewHolder(View itemView) {
            super(itemView);

            // Posts DISTRIBUTOR for this row only when ExampleUtil.isFastClick() returns true.
            // postion is read at click time, so the event carries the current binding's position.
            RxView.clicks(btn_submit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.DISTRIBUTOR, postion));
                    }
                }
            });
            // The detail button posts DETAIL for this row, under the same click check.
            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.DETAIL, postion));
                    }
                }
            });
            RxView.clicks(call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RECORD_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_order_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RECORD_ORDER_TRACK, postion));
                    }
                }
            });

        }

        @Override
        protected void bindData(Order.RowsBean obj) {
            super.bindData(obj);
            // Set again on every bind, so the button reads 配送员 whatever text the layout gives it.
            btn_submit.setText("配送员");
            // No suffix is appended here. The order date must still have at least 10 characters
            // for substring(5, 10) not to throw.
            time.setText(obj.getOderDate().substring(5, 10) + " " + obj.getDeliveryTime());
            if (!TextUtils.isEmpty(obj.getDeliveryType())) {
                // Both known types always show # plus the meal number (meal 7 gives "#7配送") and
                // keep the badge width the layout sets. Any other type value leaves type
                // unchanged.
                switch (obj.getDeliveryType()) {
                    case "1":
                        type.setText("#" + obj.getMealNumber() + "自提");
                        type.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                        type.setBackgroundResource(R.drawable.order_self);
                        break;
                    case "2":
                        type.setText("#" + obj.getMealNumber() + "配送");
                        type.setTextColor(ContextCompat.getColor(ctx, R.color.dis));
                        type.setBackgroundResource(R.drawable.order_dis);
                        break;
                }
            }
            // Fixed text, the same for every row.
            xinagmu.setText("待配送");
            phone.setText("" + obj.getUserPhone());
            name.setText(obj.getUserName());
            remark.setText("备注：" + obj.getRemark());
            // Builds a fresh food adapter over the row's detail list on each bind and attaches it
            // to the nested list.
            foodListAdapter = new DetailFoodListAdapter(obj.getDetailVOS(), ctx);
            food_list.setAdapter(foodListAdapter);
            foodListAdapter.notifyDataSetChanged();

        }
    }
}
