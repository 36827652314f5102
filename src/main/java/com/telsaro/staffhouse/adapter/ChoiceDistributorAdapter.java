/*
 * Shows delivery staff as rows with a name, a phone number, a short name badge and a radio button,
 * and keeps at most one distributor checked. The check state lives in each Distributor. select
 * works on the list given to setList, while rows are drawn from the list given to the constructor,
 * so rows reflect select only when both lists hold the same Distributor objects.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.telsaro.staffhouse.R;
import com.telsaro.staffhouse.model.Distributor;

import java.util.List;

/**
 * 配送员列表适配器
 */
public class ChoiceDistributorAdapter extends BaseListAdapter<Distributor> {

  private List<Distributor> dataBeans;

  public ChoiceDistributorAdapter(List<Distributor> list, Context ctx) {
    super(list, ctx);
  }

  public void setList(List<Distributor> dataBeans) {
    this.dataBeans = dataBeans;
  }

  /**
   * setList must be called first. If pos is already checked, nothing changes; otherwise it is
   * checked and every other entry is unchecked, e.g. pos 2 in [on, off, off] gives [off, off, on].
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
  public Distributor getItem(int position) {
    return (Distributor) super.getItem(position);
  }

  @Override
  protected BaseListHolder<Distributor> setHolder(View converView, int type) {
    return new ViewHolder(converView);
  }

  @Override
  protected int setItemView(int type) {
    return R.layout.item_distributor_list;
  }

  class ViewHolder extends BaseListHolder<Distributor> {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.news_img)
    TextView news_img;
    @BindView(R.id.radio_button)
    RadioButton radio_button;

    ViewHolder(View convertView) {
      super(convertView);
    }

    @Override
    protected void bindData(Distributor obj) {
      super.bindData(obj);
      if (!TextUtils.isEmpty(obj.getName())) {
        // The badge shows the name minus its first character, e.g. "Abc" becomes "bc".
        news_img.setText(obj.getName().substring(1, obj.getName().length()));
      }
      name.setText(obj.getName());
      phone.setText(obj.getPhone());
      radio_button.setChecked(obj.isCheck());
    }
  }
}
