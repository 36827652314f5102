/*
 * Drives paged loading for a list. The constructor adds a hidden footer and makes the view its own
 * scroll listener. A scroll that comes to rest at the bottom sets isLoading and fires the
 * listener. The owner must call loadMoreComplete when the page arrives or fails, or no further
 * page is ever requested.
 */
package com.telsaro.staffhouse.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telsaro.staffhouse.R;

/**
 * A ListView that asks for the next page: when a scroll stops on the last row it shows the
 * "loading more" footer and calls onLoadingMore once, until loadMoreComplete hides the footer.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private View footer;
    private boolean isLoading;
    private OnRefreshListener onRefreshListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = LayoutInflater.from(context).inflate(R.layout.list_footer, this, false);
        footer.setVisibility(View.GONE);
        // Passing false makes the footer unselectable, so taps on it do not reach item click
        // handling.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public interface OnRefreshListener {
        void onLoadingMore();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer. With one footer and 10 rows, the count is 11, and the last
        // visible position must reach 11 - 1 - 1 = 9, the last real row. A list holding only the
        // footer never triggers.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && onRefreshListener != null
                && getCount() > getFooterViewsCount() && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            isLoading = true;
            footer.setVisibility(View.VISIBLE);
            onRefreshListener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void loadMoreComplete() {
        isLoading = false;
        footer.setVisibility(View.GONE);
    }
}
