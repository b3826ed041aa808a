package cn.wandersnail.internal.uicommon;

/**
 * Ids of the data binding variables.
 */
public class UiCommonBR {
  /**
   * Ids 0 to 5 match the names in the mapper's BR lookup; ids 6 to 10 have no name there.
   */
  public static final int ALL = 0;

  /** the same id under the other spellings the bindings use */
  public static final int _all = ALL, all = ALL, ITEM = 2, VIEW_MODEL = 5;

  public static final int checked = 1;

  public static final int item = 2;

  public static final int last = 3;

  public static final int position = 4;

  public static final int viewModel = 5;

  public static final int brId6 = 6;

  public static final int brId7 = 7;

  public static final int brId8 = 8;

  public static final int brId9 = 9;

  public static final int brId10 = 10;
}
