/*
 * Shows the line items of one rider order as a list, one row per RiderInfo.OrderDetaillistBean.
 * BaseListAdapter gets the row layout from setItemView and the holder from setHolder, then hands
 * each row's bean to bindData, which writes the item's name, price, spec and count into the row.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.model.RiderInfo;

import java.util.List;

public class RiderDetailFoodListAdapter  extends BaseListAdapter<RiderInfo.OrderDetaillistBean> {


    public RiderDetailFoodListAdapter(List<RiderInfo.OrderDetaillistBean> list, Context context) {
        super(list, context);
    }

    /**
     * Narrows the base result to the bean type so callers need no cast.
     */
    @Override
    public RiderInfo.OrderDetaillistBean getItem(int position) {
        return (RiderInfo.OrderDetaillistBean) super.getItem(position);
    }

    @Override
    protected BaseListHolder<RiderInfo.OrderDetaillistBean> setHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_detail_food_list;
    }

    class ViewHolder extends BaseListHolder<RiderInfo.OrderDetaillistBean> {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_fee)
        TextView tv_fee;
        @BindView(R.id.tv_flavor)
        TextView tv_flavor;
        @BindView(R.id.tv_number)
        TextView tv_number;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(RiderInfo.OrderDetaillistBean s) {
            super.bindData(s);
            // A null bean leaves all four views untouched instead of clearing them.
            if (s != null) {
                if (String.valueOf(s.getGoodsCount()) == null) {
                    tv_number.setText("X 0");
                } else {
                    // A goods count of 3 shows as X 3.
                    tv_number.setText("X " + s.getGoodsCount());
                }

                tv_flavor.setText(s.getGoodsSpec());
                // The price follows the currency sign and a space, so a price of 12.5 shows as ¥
                // 12.5.
                tv_fee.setText("¥ " + s.getGoodsPrice());
                tv_name.setText(s.getGoodsName());
            }
        }
    }
}
