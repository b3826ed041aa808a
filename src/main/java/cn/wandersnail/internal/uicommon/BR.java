/*
 * Constant ints that bindings match in setVariable and notifyPropertyChanged. The three aliases
 * all share 0, and checked through viewModel use 1 to 5, so a new variable needs a number not yet
 * taken.
 */
package cn.wandersnail.internal.uicommon;

/**
 * Ids of the data-binding variables of this package's layouts, in name order, as the mapper's
 * BR lookup names them. The bindings spell the whole-object id three ways: _all, ALL and all.
 */
public class BR {
  public static final int _all = 0;

  public static final int ALL = _all;

  public static final int all = _all;

  public static final int checked = 1;

  public static final int item = 2;

  public static final int last = 3;

  public static final int position = 4;

  public static final int viewModel = 5;
}
