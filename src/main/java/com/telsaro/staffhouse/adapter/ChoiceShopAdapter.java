/*
 * Shows shops as rows with a round photo, the shop name and a radio button, keeping at most one
 * shop checked. Check state is stored on each ShopInfo. select changes the list passed to setList,
 * while rows come from the constructor's list, so rows reflect select only when both lists hold
 * the same ShopInfo objects.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.model.ShopInfo;

import java.util.List;

/**
 * 店铺列表适配器
 */
public class ChoiceShopAdapter extends BaseListAdapter<ShopInfo> {

  private List<ShopInfo> dataBeans;

  public ChoiceShopAdapter(List<ShopInfo> list, Context ctx) {
    super(list, ctx);
  }

  public void setList(List<ShopInfo> dataBeans) {
    this.dataBeans = dataBeans;
  }

  /**
   * Requires setList first. Checking an unchecked shop unchecks all others; picking the one
   * already checked only redraws.
   */
  public void select(int pos) {
    if (!dataBeans.get(pos).isCheck()) {
      dataBeans.get(pos).setCheck(true);
      for (int i = 0; i < dataBeans.size(); i++) {
        if (i != pos) {
          dataBeans.get(i).setCheck(false);
        }
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public ShopInfo getItem(int position) {
    return (ShopInfo) super.getItem(position);
  }

  @Override
  protected BaseListHolder<ShopInfo> setHolder(View converView, int type) {
    return new ViewHolder(converView);
  }

  @Override
  protected int setItemView(int type) {
    return R.layout.item_shop_list;
  }

  class ViewHolder extends BaseListHolder<ShopInfo> {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.news_img)
    ImageView news_img;
    @BindView(R.id.radio_button)
    RadioButton radio_button;

    ViewHolder(View convertView) {
      super(convertView);
    }

    @Override
    protected void bindData(ShopInfo obj) {
      super.bindData(obj);
      RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
      // The photo file name is appended to a fixed upload base address, and Glide loads it into
      // news_img with a circle crop; ctx is the outer adapter's context.
      Glide.with(ctx).load("http://campus.example/fileupload/" + obj.getPhoto()).apply(options).into(news_img);
      name.setText(obj.getShopName());
      radio_button.setChecked(obj.isCheck());
    }
  }
}
