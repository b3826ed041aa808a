/*
 * Stand-in for the maker's CheckableItem: a value with a checked flag, for single-choice lists.
 */
package cn.wandersnail.commons.base.entity;

public class CheckableItem<T> {
    private final T data;
    private boolean checked;

    public CheckableItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
