/*
 * Shows order rows in a list, one R.layout.received_item per row, and turns clicks on the row's
 * buttons, icon and track area into RxBus events. The adapter supplies the layout and the holder
 * through setItemView and setHolder. ViewHolder subscribes to clicks once, when it is built, and
 * fills its views in bindData for each Order.RowsBean. Each click posts a MyEvent holding an
 * action constant and the holder's postion to RxBus.getDefault(), so a subscriber to that bus
 * reads the row back by position.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class OrderReceivedAdapter extends BaseListAdapter<Order.RowsBean> {

    /**
     * Replaced on every bindData call, so it refers only to the food adapter of the row bound
     * last.
     */
    private DetailFoodListAdapter foodListAdapter;
    private String status;

    public OrderReceivedAdapter(List<Order.RowsBean> data, Context ctx) {
        super(data, ctx);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Narrows the base result to Order.RowsBean so callers need no cast.
     */
    @Override
    public Order.RowsBean getItem(int pos) {
        return (Order.RowsBean) super.getItem(pos);
    }

    /**
     * itemVieType is ignored, so every row gets the same holder type.
     */
    @Override
    protected BaseListHolder<Order.RowsBean> setHolder(View v, int itemVieType) {
        return new ViewHolder(v);
    }

    /**
     * One layout for all rows, whatever itemType is.
     */
    @Override
    protected int setItemView(int itemType) {
        return R.layout.received_item;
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
        @BindView(R.id.call_phone)
        ImageView call_phone;
        @BindView(R.id.ll_receive_track)
        LinearLayout ll_receive_track;

        ViewHolder(View itemView) {
            super(itemView);
            // Posts only when ExampleUtil.isFastClick() returns true. postion is read when the
            // click happens, so the event carries the position this holder was last bound to.
            // btn_detail is used right after super(itemView), so the subscription relies on the
            // views being bound by then.
            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RECEIVE_DETAIL, postion));
                    }
                }
            });
            // The submit button posts RECEIVE_ORDER for this row, under the same click check.
            RxView.clicks(btn_submit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RECEIVE_ORDER, postion));
                    }
                }
            });
            RxView.clicks(call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RECEIVE_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_receive_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.RECEIVE_ORDER_TRACK, postion));
                    }
                }
            });
        }

        @Override
        protected void bindData(Order.RowsBean obj) {
            super.bindData(obj);

            // A null or empty delivery type skips the whole block, and so does any value other
            // than "1" or "2". In those cases time and type keep whatever text and style they had
            // before this call.
            if (!TextUtils.isEmpty(obj.getDeliveryType())) {
                switch (obj.getDeliveryType()) {
                    case "1":
                        // substring(5, 10) keeps the characters at indexes 5 to 9 of the order
                        // date, so getOderDate must have at least 10 characters or this throws
                        // StringIndexOutOfBoundsException.
                        time.setText(obj.getOderDate().substring(5, 10) + " " + obj.getDeliveryTime() + " 自提");
                        // Status "0" shows the bare label in a 150 px badge. Any other status
                        // prefixes # and the meal number (meal 12 gives "#12自提") and widens the
                        // badge to 300 px. Both branches set the width, so a badge that was wide
                        // before is narrowed again. The cast needs type to sit in a
                        // RelativeLayout, and a null status throws here.
                        if (obj.getOrderStatus().equals("0")) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            lp.width = 150;
                            type.setLayoutParams(lp);
                            type.setText("自提");
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                            type.setBackgroundResource(R.drawable.order_self);
                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            lp.width = 300;
                            type.setLayoutParams(lp);
                            type.setText("#" + obj.getMealNumber() + "自提");
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                            type.setBackgroundResource(R.drawable.order_self);
                        }
                        break;
                    case "2":
                        time.setText(obj.getOderDate().substring(5, 10) + " " + obj.getDeliveryTime() + " 送达");
                        if (obj.getOrderStatus().equals("0")) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            lp.width = 150;
                            type.setLayoutParams(lp);
                            type.setText("配送");
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.dis));
                            type.setBackgroundResource(R.drawable.order_dis);
                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            lp.width = 300;
                            type.setLayoutParams(lp);
                            type.setText("#" + obj.getMealNumber() + "配送");
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.dis));
                            type.setBackgroundResource(R.drawable.order_dis);
                        }
                        break;
                }
            }
            // Fixed text, the same for every row whatever obj holds.
            xinagmu.setText("待接单");
            // Concatenating with "" turns any phone value into text, and a null one into "null".
            // The remark below does the same after its prefix.
            phone.setText("" + obj.getUserPhone());
            name.setText(obj.getUserName());
            remark.setText("备注：" + obj.getRemark());
            // Each bind builds a fresh DetailFoodListAdapter over the row's detail list and
            // attaches it to the nested list.
            foodListAdapter = new DetailFoodListAdapter(obj.getDetailVOS(), ctx);
            food_list.setAdapter(foodListAdapter);
            foodListAdapter.notifyDataSetChanged();

        }
    }
}
