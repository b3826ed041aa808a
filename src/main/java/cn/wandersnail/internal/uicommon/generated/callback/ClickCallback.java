package cn.wandersnail.internal.uicommon.generated.callback;

import android.view.View;

/**
 * Click listener of the data bindings: hands the click to the binding with the source id given
 * at construction.
 */
public final class ClickCallback implements View.OnClickListener {
  final Listener mListener;
  final int mSourceId;

  public ClickCallback(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface Listener {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }

  /**
   * The same listener under the name some bindings implement.
   */
  public interface ClickListener extends Listener {
  }
}
