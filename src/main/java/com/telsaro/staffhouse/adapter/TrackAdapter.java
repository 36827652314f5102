/*
 * Lists the steps of an order's track, one row per Track entry, with its log description and
 * creation time. The holder switches between two images so that only the last row looks different.
 * That row shows step_ye in place of the xian line.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.model.Track;

import java.util.List;

public class TrackAdapter extends BaseListAdapter<Track> {


    public TrackAdapter(List<Track> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    public Track getItem(int position) {
        return (Track) super.getItem(position);
    }

    @Override
    protected BaseListHolder<Track> setHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_track_list;
    }

    class ViewHolder extends BaseListHolder<Track> {


        @BindView(R.id.xian)
        ImageView xian;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.step_ye)
        ImageView step_ye;

        ViewHolder(View view) {
            super(view);

        }

        @Override
        protected void bindData(Track item) {
            super.bindData(item);
            // Example: with three entries, postion 2 is the last row and shows step_ye while xian
            // is gone; rows 0 and 1 do the reverse. Both branches set both views because holders
            // are reused, and a reused row would keep the previous row's state otherwise.
            if (postion == getDataList().size() - 1){
                step_ye.setVisibility(View.VISIBLE);
                xian.setVisibility(View.GONE);
            }  else{
                step_ye.setVisibility(View.GONE);
                xian.setVisibility(View.VISIBLE);
            }
            status.setText(item.getLogDescribe());
            time.setText(item.getCreateTime());
        }
    }
}
