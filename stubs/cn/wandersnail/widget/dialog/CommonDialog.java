/*
 * Stand-in for the maker's CommonDialog: the alert of DefaultAlertDialog whose message TextView
 * the caller fills itself.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class CommonDialog extends DefaultAlertDialog {
    public CommonDialog(Activity activity) {
        super(activity);
        tvMessage.setVisibility(View.VISIBLE);
    }

    public TextView getMessageView() {
        return tvMessage;
    }
}
