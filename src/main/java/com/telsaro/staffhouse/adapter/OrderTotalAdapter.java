/*
 * Shows orders with their full status. Each row inflates order_item and gets a ViewHolder that
 * fills it from one RowsBean, choosing the type badge, status text, submit-button label and
 * distributor section from the delivery type and order status. Clicks on the submit and detail
 * buttons, the two phone icons and the track area become MyEvent objects with a TOTAL_ action
 * constant and the holder's postion, posted on the shared RxBus; acting on them is left to
 * subscribers. Food lines go to a DetailFoodListAdapter built for each bound row and kept in one
 * adapter-wide field.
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
import com.telsaro.staffhouse.model.Order.RowsBean;
import com.telsaro.staffhouse.util.Constants;
import com.telsaro.staffhouse.util.ExampleUtil;
import com.telsaro.staffhouse.util.ScrollListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.functions.Action1;

public class OrderTotalAdapter extends BaseListAdapter<RowsBean> {
    /**
     * Overwritten by every bindData, so it always points at the food adapter of the row bound
     * last.
     */
    private DetailFoodListAdapter foodListAdapter;

    public OrderTotalAdapter(List<RowsBean> list, Context context) {
        super(list, context);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    @Override
    public RowsBean getItem(int position) {
        return (RowsBean) super.getItem(position);
    }

    @Override
    protected BaseListHolder<RowsBean> setHolder(View view, int viewType) {

        return new ViewHolder(view);
    }

    @Override
    protected int setItemView(int position) {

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
        @BindView(R.id.tv_distributor_phone)
        TextView tv_distributor_phone;

        ViewHolder(View view) {
            // The subscriptions below need the view fields to be set by the time super returns.
            super(view);
            RxView.clicks(btn_submit).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Posts TOTAL_DISTRIBUTOR whatever label bindData gave the button (接单, 配送员 or
                    // 确认取餐), so a subscriber must look at the row's status to know which action
                    // was meant; nothing is posted unless isFastClick returns true.
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.TOTAL_DISTRIBUTOR, postion));
                    }
                }
            });

            RxView.clicks(btn_detail).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.TOTAL_DETAIL, postion));
                    }
                }
            });

            RxView.clicks(call_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Separate constants let a subscriber tell this customer phone icon from the
                    // distributor phone icon below.
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.TOTAL_CALL_PHONE, postion));
                    }
                }
            });

            RxView.clicks(distributor_phone).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.TOTAL_DIS_CALL_PHONE, postion));
                    }
                }
            });
            RxView.clicks(ll_order_track).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (ExampleUtil.isFastClick()) {
                        RxBus.getDefault().post(new MyEvent(Constants.TOTAL_ORDER_TRACK, postion));
                    }
                }
            });
        }

        @Override
        protected void bindData(RowsBean rowsBean) {
            super.bindData(rowsBean);
            // getOderDate needs at least ten characters for substring(5, 10); the row shows
            // characters 5 to 9, a space, then the delivery time.
            time.setText(rowsBean.getOderDate().substring(5, 10) + " " + rowsBean.getDeliveryTime());
            //配送类型(1-自提,2-配送)
            if (!TextUtils.isEmpty(rowsBean.getDeliveryType())) {
                switch (rowsBean.getDeliveryType()) {
                    case "1":
                        // Status "0" gets a bare label at width 150, while later statuses prefix
                        // "#" and the meal number and widen the badge to 300 to fit it;
                        // LayoutParams widths are in pixels.
                        if (rowsBean.getOrderStatus().equals("0")) {
                            type.setText("自提");
                            // The cast requires the badge's parent to be a RelativeLayout; any
                            // other parent makes it throw ClassCastException.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            params.width = 150;
                            // Handing the params back makes the view lay out again with the new
                            // width.
                            type.setLayoutParams(params);
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                            type.setBackgroundResource(R.drawable.order_self);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            params.width = 300;
                            type.setLayoutParams(params);
                            type.setText("#" + rowsBean.getMealNumber() + "自提");
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                            type.setBackgroundResource(R.drawable.order_self);
                        }

                        break;
                    case "2":
                        if (rowsBean.getOrderStatus().equals("0")) {
                            type.setText("配送");
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            params.width = 150;
                            type.setLayoutParams(params);
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.dis));
                            type.setBackgroundResource(R.drawable.order_dis);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) type.getLayoutParams();
                            params.width = 300;
                            type.setLayoutParams(params);
                            type.setText("#" + rowsBean.getMealNumber() + "配送");
                            type.setTextColor(ContextCompat.getColor(ctx, R.color.dis));
                            type.setBackgroundResource(R.drawable.order_dis);
                        }

                        break;
                }
            }
            //订单状态（0-待接单，1-待配送，2-配送员已接单，3-配送中，4-配送完成，5-已评价）
            if (rowsBean.getOrderStatus().equals("0")) {
                xinagmu.setText("待接单");
                btn_submit.setText("接单");
                btn_submit.setVisibility(View.VISIBLE);
                ll_distributor.setVisibility(View.GONE);
            } else if (rowsBean.getOrderStatus().equals("1") && rowsBean.getDeliveryType().equals("2")) {
                xinagmu.setText("待配送");
                btn_submit.setText("配送员");
                btn_submit.setVisibility(View.VISIBLE);
                ll_distributor.setVisibility(View.GONE);
            } else if (rowsBean.getOrderStatus().equals("1") && rowsBean.getDeliveryType().equals("1")) {
                xinagmu.setText("待自取");
                btn_submit.setText("确认取餐");
                btn_submit.setVisibility(View.VISIBLE);
                ll_distributor.setVisibility(View.GONE);
            } else if (rowsBean.getOrderStatus().equals("2")) {
                xinagmu.setText("确认配送");
                btn_submit.setVisibility(View.GONE);
                // Any type but self pickup ("1") shows the distributor row; for type "2" it reads
                // 配送员： followed by getDeliveryUserName, with that user's phone beside it.
                if (!rowsBean.getDeliveryType().equals("1")) {
                    ll_distributor.setVisibility(View.VISIBLE);
                    tv_distributor.setText("配送员：" + rowsBean.getDeliveryUserName());
                    // Prefixing an empty string turns the phone into text; a null phone shows as
                    // "null".
                    tv_distributor_phone.setText("" + rowsBean.getDeliveryUserPhone());
                } else {
                    ll_distributor.setVisibility(View.GONE);
                }
            } else if (rowsBean.getOrderStatus().equals("3")) {
                // Statuses "3", "4" and "5" differ from status "2" only in this text: the button
                // stays hidden and the distributor row follows the same delivery-type test.
                xinagmu.setText("配送中");
                btn_submit.setVisibility(View.GONE);
                if (!rowsBean.getDeliveryType().equals("1")) {
                    ll_distributor.setVisibility(View.VISIBLE);
                    tv_distributor.setText("配送员：" + rowsBean.getDeliveryUserName());
                    tv_distributor_phone.setText("" + rowsBean.getDeliveryUserPhone());
                } else {
                    ll_distributor.setVisibility(View.GONE);
                }
            } else if (rowsBean.getOrderStatus().equals("4")) {
                xinagmu.setText("已完成");
                btn_submit.setVisibility(View.GONE);
                if (!rowsBean.getDeliveryType().equals("1")) {
                    ll_distributor.setVisibility(View.VISIBLE);
                    tv_distributor.setText("配送员：" + rowsBean.getDeliveryUserName());
                    tv_distributor_phone.setText("" + rowsBean.getDeliveryUserPhone());
                } else {
                    ll_distributor.setVisibility(View.GONE);
                }
            } else if (rowsBean.getOrderStatus().equals("5")) {
                xinagmu.setText("已评价");
                btn_submit.setVisibility(View.GONE);
                if (!rowsBean.getDeliveryType().equals("1")) {
                    ll_distributor.setVisibility(View.VISIBLE);
                    tv_distributor.setText("配送员：" + rowsBean.getDeliveryUserName());
                    tv_distributor_phone.setText("" + rowsBean.getDeliveryUserPhone());
                } else {
                    ll_distributor.setVisibility(View.GONE);
                }
            }

            // These fields are set for every row, whichever status branch ran above.
            phone.setText("" + rowsBean.getUserPhone());
            name.setText(rowsBean.getUserName());
            remark.setText("备注：" + rowsBean.getRemark());

            // Rebuilt on every bind and set before notifyDataSetChanged, so the nested list always
            // shows this order's getDetailVOS lines.
            foodListAdapter = new DetailFoodListAdapter(rowsBean.getDetailVOS(), ctx);
            food_list.setAdapter(foodListAdapter);
            foodListAdapter.notifyDataSetChanged();

        }
    }
}
