/*
 * Row holder base: it binds the annotated views of convertView to this object, then calls init,
 * and remembers the row's item and position.
 */
package com.telsaro.staffhouse.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class BaseListHolder<T> {
    protected T item;
    protected View itemView;
    protected int postion;

    protected BaseListHolder(View convertView) {
        itemView = convertView;
        ButterKnife.bind(this, convertView);
        init();
    }

    protected void init() {
    }

    @SuppressWarnings("unchecked")
    protected void bindData(T obj) {
        item = obj;
    }
}
