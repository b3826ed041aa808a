/*
 * Stand-in for the maker's BaseListAdapter: a real BaseAdapter over a list, whose rows come from
 * the BaseListViewHolder the subclass creates (kept in the row view's tag for reuse).
 */
package cn.wandersnail.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public abstract BaseListViewHolder<T> createViewHolder(int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder(position);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseListViewHolder<T>) convertView.getTag();
        }
        holder.onBind(items.get(position), position);
        return convertView;
    }
}
