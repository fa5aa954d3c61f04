// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a RecyclerView adapter over a list
// of items with one item layout, header views (one full-width row above the items), item clicks
// and load-more (asked for when the last item is bound); local.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private boolean loading;
    private boolean loadMoreEnd;
    private static final int HEADER_VIEW = 0x111;
    private LinearLayout headerLayout;
    private LoadMoreView loadMoreView;
    private static final int EMPTY_VIEW = 0x555;
    private View emptyView;
    private OnItemChildClickListener itemChildClickListener;
    private RecyclerView recyclerView;
    private SpanSizeLookup spanSizeLookup;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    protected abstract void convert(K helper, T item);

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The view is only stored, never drawn: this stub adds no footer row, while the library
     * appends one that shows its loading, failure or end state.
     */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    public int addHeaderView(View header, int index) {
        addHeaderView(header);
        headerLayout.removeView(header);
        // The index goes to addView as given, so an index past the last header throws here, where
        // the library appends the header instead.
        headerLayout.addView(header, index);
        return index;
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    /** The cells' widths in a grid (header rows always take the whole row). */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    /** 1 while there are header views (they share one row), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData != null ? newData : new ArrayList<T>();
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(getHeaderLayoutCount() + data.size() - 1);
    }

    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(getHeaderLayoutCount() + index);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * This only clears the loading flag, so the next bind of the last item asks for more again;
     * the library shows the failure view and retries only when it is tapped.
     */
    public void loadMoreFail() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    /** Shown as the only row while there are no items. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /** The view viewId of the row at adapter position position, or null while it isn't laid out. */
    public View getViewByPosition(int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    @Override
    public int getItemCount() {
        // In this stub, headers stay above the empty view; by default the library shows only the
        // empty view while the list is empty.
        return getHeaderLayoutCount() + (data.isEmpty() && emptyView != null ? 1 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : data.isEmpty() ? EMPTY_VIEW : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == HEADER_VIEW) return grid.getSpanCount();
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Item rows always get a plain BaseViewHolder here, while the library builds the adapter's
        // own K class by reflection, so a K subclass gets the wrong holder in this stub.
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int adapterPosition) {
        if (holder.getItemViewType() == HEADER_VIEW || holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        int position = adapterPosition - getHeaderLayoutCount();
        holder.adapter = this;
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        if (position == data.size() - 1 && loadMoreListener != null && !loading && !loadMoreEnd) {
            loading = true;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }
}
