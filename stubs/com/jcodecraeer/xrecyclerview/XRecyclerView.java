package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of jcodecraeer's XRecyclerView (for a LinearLayoutManager). The caller's
 * adapter is wrapped between a refresh header, the views given to addHeaderView, and a load-more
 * footer. Pulling the list down from its top past a threshold, or refresh(), opens the header's
 * spinner and calls onRefresh until refreshComplete(); scrolling a list longer than the screen until
 * its last item shows calls onLoadMore, with the footer's spinner, until loadMoreComplete(), while
 * loading more is enabled. The caller's adapter gets its own positions. A view given to
 * setEmptyView is shown in place of the list while the adapter has no items.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Asked for the first page (onRefresh) or the next one (onLoadMore).
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    /**
     * The header opens by the pull distance divided by this.
     */
    private static final float DRAG_RATE = 2f;

    private final List<View> headerViews = new ArrayList<>();
    /**
     * Row 0: its height follows the pull, and is refreshHeight while refreshing.
     */
    private final FrameLayout refreshHeader;
    /**
     * Last row: shown only while loading more.
     */
    private final FrameLayout footer;
    private final int refreshHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private View emptyView;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Kept as given; both spinners look the same.
     */
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float lastY = -1;

    /**
     * Passes the caller's adapter changes on to the wrapper, shifted past the header rows.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerRows(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headerRows(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + headerRows(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + headerRows(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + headerRows(), toPosition + headerRows());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = Math.round(50 * getResources().getDisplayMetrics().density);
        refreshHeader = spinnerRow(0);
        refreshHeader.setVisibility(INVISIBLE);
        footer = spinnerRow(refreshHeight);
        footer.setVisibility(GONE);
    }

    private FrameLayout spinnerRow(int height) {
        FrameLayout row = new FrameLayout(getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        int size = Math.round(30 * getResources().getDisplayMetrics().density);
        row.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return row;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        updateEmptyView();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /**
     * Adds a row above the caller's items, below the ones added before.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    /**
     * Opens the refresh header and calls onRefresh, as a pull past the threshold does.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        loadingListener.onRefresh();
    }

    private int headerRows() {
        return 1 + headerViews.size();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
        // A closed header hides its spinner, so that it does not spin out of sight.
        refreshHeader.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the empty view and hides the list while the caller's adapter has no items, and the other
     * way round.
     */
    private void updateEmptyView() {
        if (emptyView == null || wrapAdapter == null) {
            return;
        }
        boolean empty = wrapAdapter.adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (e.getRawY() - lastY) / DRAG_RATE;
                lastY = e.getRawY();
                // The header is on screen only while the list is at its top.
                if (pullRefreshEnabled && !refreshing && refreshHeader.getParent() != null) {
                    int height = Math.max(0, refreshHeader.getLayoutParams().height + Math.round(deltaY));
                    if (height > 0) {
                        setHeaderHeight(height);
                        return true;
                    }
                    setHeaderHeight(0);
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight && loadingListener != null) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layout = getLayoutManager();
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing
                || !(layout instanceof LinearLayoutManager) || layout.getItemCount() <= layout.getChildCount()) {
            return;
        }
        // The caller's last item is the row just above the footer.
        if (((LinearLayoutManager) layout).findLastVisibleItemPosition() >= layout.getItemCount() - 2) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    /**
     * The refresh header, the added headers, the caller's items and the footer, in this order.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return headerRows() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerRows()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headerRows());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(refreshHeader) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer) {
                };
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                return new ViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE)) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - headerRows());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - headerRows(), payloads);
            }
        }

        private boolean isItem(int position) {
            return position >= headerRows() && position < getItemCount() - 1;
        }
    }
}
