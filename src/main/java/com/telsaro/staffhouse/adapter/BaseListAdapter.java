/*
 * Base for ListView adapters that hold a list of T and bind each row through a BaseListHolder.
 * getView inflates the layout chosen by setItemView for the row's view type and builds the holder
 * with setHolder. It stores the holder as the view's tag so a recycled view reuses it, then passes
 * the item at that position to holder.bindData. Each adapter also listens for MyEvent on the RxBus
 * and hands every event to onAdapterEvent, which subclasses override.
 */
package com.telsaro.staffhouse.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.telsaro.staffhouse.event.MyEvent;
import com.telsaro.staffhouse.event.RxBus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> dataList;
    private LayoutInflater mInflater;
    protected Context ctx;
    /**
     * Set only by the three-argument constructor; it stays null with the two-argument one.
     */
    public String from;

    public BaseListAdapter(List<T> list, Context ctx) {
        this.dataList = list;
        this.ctx = ctx;
        this.mInflater = LayoutInflater.from(ctx);
        // Every construction opens a bus subscription, held in eventSub, that ends when the screen
        // (ctx) is destroyed.
        onEvent();
    }


    public BaseListAdapter(List<T> list, Context ctx, String from) {
        this.dataList = list;
        this.ctx = ctx;
        this.from = from;
        this.mInflater = LayoutInflater.from(ctx);

        onEvent();
    }

    private Subscription eventSub;

    private void onEvent() {
        eventSub = RxBus.getDefault()
                .toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent event) {
                        onAdapterEvent(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("BaseListAdapter", throwable.toString());
                    }
                });

        // Only a context that is a LifecycleOwner gets this ON_DESTROY hook; for any other context
        // this class never unsubscribes eventSub.
        if (ctx instanceof LifecycleOwner) {
            ((LifecycleOwner) ctx).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        eventSub.unsubscribe();
                    }
                }
            });
        }
    }

    /**
     * Does nothing by default; it runs for each MyEvent posted on the bus while the subscription
     * is open.
     */
    protected void onAdapterEvent(MyEvent event) {
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListHolder holder;
        // A fresh row is inflated with parent supplying layout params, while false leaves
        // attaching it to the ListView.
        if (convertView == null) {
            int type = getItemViewType(position);
            convertView = mInflater.inflate(setItemView(type), parent, false);
            holder = setHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            // For a recycled view, the holder stored in its tag is reused, so no new inflate or
            // view binding happens.
            holder = (BaseListHolder) convertView.getTag();
        }
        // The position is reset on every bind because a recycled holder may have shown another
        // row.
        holder.postion = position;
        holder.bindData(dataList.get(position));
        return convertView;
    }

    protected abstract int setItemView(int type);

    protected abstract BaseListHolder<T> setHolder(View convertView, int type);

    @Override
    public int getViewTypeCount() {
        // There is one view type, so every row uses the layout for type 0 unless a subclass
        // overrides this and getItemViewType.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected void removeItem(int postion) {
        // Out-of-range positions are ignored, and the adapter is not notified, so callers refresh
        // the list themselves.
        if (postion >= 0 && postion < dataList.size()) {
            dataList.remove(postion);
        }
    }

    protected List<T> getDataList() {
        return dataList;
    }
}
