/*
 * Stand-in for the maker's MessageDialog: the alert of DefaultAlertDialog with setTitleText and
 * setMessageText names.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;

public class MessageDialog extends DefaultAlertDialog {
    public MessageDialog(Activity activity) {
        super(activity);
    }

    public MessageDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public MessageDialog setMessageText(String message) {
        setMessage(message);
        return this;
    }
}
