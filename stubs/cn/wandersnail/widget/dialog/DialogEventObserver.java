/*
 * Stand-in for the maker's DialogEventObserver: told when a BaseDialog is dismissed.
 */
package cn.wandersnail.widget.dialog;

public interface DialogEventObserver {
    void onDismiss();
}
