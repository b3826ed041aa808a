/*
 * Shared by the mapper's BR_NAMES array and the setVariable checks of the binding classes. Each id
 * is an index into BR_NAMES, so the gap at 3 matches that array's null entry.
 */
package cn.galrarex.netdebugger;

/**
 * Ids of the data-binding variables of the app's layouts, in name order. The *BindingImpl classes
 * compare against these numbers directly, so a value here must not change. 3 is not used.
 */
public class BR {
  public static final int _all = 0;

  public static final int app = 1;

  public static final int appName = 2;

  public static final int chkVisible = 4;

  public static final int connection = 5;

  public static final int item = 6;

  public static final int msg = 7;

  public static final int position = 8;

  public static final int showDivider = 9;

  public static final int viewModel = 10;
}
