/*
 * Lists the goods of one order in its detail view: for each DetailVOSBean, a row shows the name,
 * spec, price and count. Rows come only from the list passed to the constructor and are bound
 * through the shared BaseListAdapter holder path.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.model.Order;

import java.util.List;

/**
 * 订单详情单条食物信息
 */
public class DetailFoodListAdapter extends BaseListAdapter<Order.RowsBean.DetailVOSBean> {

    public DetailFoodListAdapter(List<Order.RowsBean.DetailVOSBean> list, Context ctx) {
        super(list, ctx);
    }

    @Override
    public Order.RowsBean.DetailVOSBean getItem(int position) {
        return (Order.RowsBean.DetailVOSBean) super.getItem(position);
    }

    @Override
    protected BaseListHolder<Order.RowsBean.DetailVOSBean> setHolder(View converView, int type) {
        return new ViewHolder(converView);
    }

    @Override
    protected int setItemView(int type) {
        return R.layout.item_detail_food_list;
    }

    class ViewHolder extends BaseListHolder<Order.RowsBean.DetailVOSBean> {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_fee)
        TextView tv_fee;
        @BindView(R.id.tv_flavor)
        TextView tv_flavor;
        @BindView(R.id.tv_number)
        TextView tv_number;

        ViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        protected void bindData(Order.RowsBean.DetailVOSBean obj) {
            super.bindData(obj);
            if (String.valueOf(obj.getGoodsCount())==null){
                tv_number.setText("X "+0);
            }else {
                // The count is prefixed with "X ", e.g. 3 shows as "X 3".
                tv_number.setText("X "+obj.getGoodsCount());
            }
            tv_flavor.setText(obj.getGoodsSpec());
            // The price is prefixed with the yuan sign by string concatenation, e.g. 12.5 shows as
            // "¥ 12.5".
            tv_fee.setText("¥ "+obj.getGoodsPrice());
            tv_name.setText(obj.getGoodsName());
        }
    }
}
