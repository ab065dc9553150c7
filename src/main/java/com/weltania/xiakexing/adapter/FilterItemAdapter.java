package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.weltania.baselibrary.base.RxManage;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.FilterItemVH;
import com.weltania.xiakexing.model.FilterItemModel;

import java.util.List;

import rx.functions.Action1;

/**
 * Option chips of the filter panel (sex, languages), one FilterItemVH each. A chip click arrives
 * as the "filterclick" event with the chip's position; it selects one option at a time, or toggles
 * each option when setSelectMore(true).
 */
public class FilterItemAdapter extends ListAdapter<FilterItemModel, FilterItemVH> {

    /**
     * The adapter whose chip was clicked last. FilterItemVH posts only the position, on a bus that
     * reaches every adapter of this kind, and FilterView holds two of them. View.performClick tells
     * the chip's accessibility delegate (set below) right after the click listener has posted, and
     * the bus delivers later on the main looper, so only the clicked adapter takes the event.
     */
    private static FilterItemAdapter clickedAdapter;

    private boolean selectMore;
    private RxManage rxManage = new RxManage();

    private View.AccessibilityDelegate clickDelegate = new View.AccessibilityDelegate() {
        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                clickedAdapter = FilterItemAdapter.this;
            }
            super.sendAccessibilityEvent(host, eventType);
        }
    };

    public FilterItemAdapter(Context context) {
        super(context);
        rxManage.on("filterclick", new Action1<Object>() {
            @Override
            public void call(Object position) {
                if (clickedAdapter == FilterItemAdapter.this) {
                    clickedAdapter = null;
                    select((Integer) position);
                }
            }
        });
    }

    /**
     * True lets several options be selected together.
     */
    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public void refresh(List<FilterItemModel> items) {
        replace(items);
    }

    public List<FilterItemModel> getList() {
        return list;
    }

    /**
     * Unselects every option.
     */
    public void reset() {
        for (FilterItemModel item : list) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the option; in single choice selecting it also unselects the others.
     */
    private void select(int position) {
        FilterItemModel item = list.get(position);
        boolean select = !item.isSelect();
        if (!selectMore) {
            for (FilterItemModel other : list) {
                other.setSelect(false);
            }
        }
        item.setSelect(select);
        notifyDataSetChanged();
    }

    @Override
    public FilterItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View chip = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        chip.setAccessibilityDelegate(clickDelegate);
        return new FilterItemVH(chip);
    }

    @Override
    public void onBindViewHolder(FilterItemVH holder, int position) {
        FilterItemModel item = list.get(position);
        holder.updateView(position, item);
        ((TextView) holder.itemView).setTextColor(context.getResources().getColor(
                item.isSelect() ? R.color.baseColor_tourist : R.color.color_333333));
    }
}
