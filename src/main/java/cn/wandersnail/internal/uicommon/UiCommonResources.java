/*
 * Lets code reach a few view and layout ids through nested id and layout classes. Each field
 * copies the R field of the same name, so tvOk here always equals R.id.tvOk, and
 * layout.pay_confirm_dialog names the same layout as R.layout.pay_confirm_dialog.
 */
package cn.wandersnail.internal.uicommon;

/**
 * Resource ids under the names some of this package's bindings use; the values are the app's R.
 */
public final class UiCommonResources {
  public static final class id {
    public static final int ivClose = R.id.ivClose;
    public static final int recyclerPayMethod = R.id.recyclerPayMethod;
    public static final int recyclerView = R.id.recyclerView;
    public static final int topView = R.id.topView;
    public static final int tvAmount = R.id.tvAmount;
    public static final int tvOk = R.id.tvOk;
    public static final int tvPayMethod = R.id.tvPayMethod;
    public static final int tvPayTips = R.id.tvPayTips;
    public static final int tvTitle = R.id.tvTitle;
    public static final int webView = R.id.webView;
    public static final int webViewAction = R.id.webViewAction;
  }

  public static final class layout {
    public static final int pay_confirm_dialog = R.layout.pay_confirm_dialog;
    public static final int purchase_goods_activity = R.layout.purchase_goods_activity;
  }
}
