/*
 * Stand-in for the maker's BaseListViewHolder: makes one row view and binds an item to it.
 */
package cn.wandersnail.widget.listview;

import android.view.View;

public abstract class BaseListViewHolder<T> {
    public abstract View createView();

    public abstract void onBind(T item, int position);
}
