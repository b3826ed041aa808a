/*
 * Hands each click to the stored listener along with the fixed source number and the clicked view.
 * The listener must be non-null, since onClick calls it without a check, and the final fields keep
 * an instance tied to one source number.
 */
package cn.wandersnail.internal.uicommon.generated.callback;

/**
 * Click listener that a binding sets on a view: it hands the click back to the binding with the
 * number the binding gave it, so one binding can tell its clickable views apart.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
  final ClickListener mListener;

  final int mSourceId;

  public ClickCallback(ClickListener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  /**
   * Listener extends this interface, so an implementer of either one can be passed to the
   * constructor.
   */
  public interface ClickListener {
    void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
  }

  /**
   * The same listener under the other name some bindings use.
   */
  public interface Listener extends ClickListener {
  }
}
