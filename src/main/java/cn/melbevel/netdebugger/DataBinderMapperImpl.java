/*
 * Builds data-binding objects for this module's layouts and translates between layout resource
 * IDs, view tag strings and binding variable names. A layout resource ID from R.layout is first
 * turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching binding class is built
 * around the view. getLayoutId runs the other way, from a tag string back to a resource ID,
 * through InnerLayoutIdLookup. convertBrIdToString maps a numeric variable ID to its name, and
 * collectDependencies supplies two further mappers.
 */
package cn.melbevel.netdebugger;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.R;
import cn.melbevel.netdebugger.databinding.AddOrUpdateConnActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.ConnectionActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.ConnectionItemBindingImpl;
import cn.melbevel.netdebugger.databinding.CustomerServiceDialogBindingImpl;
import cn.melbevel.netdebugger.databinding.FeedbackActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.FeedbackItemBindingImpl;
import cn.melbevel.netdebugger.databinding.MainActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.MineFragmentBindingImpl;
import cn.melbevel.netdebugger.databinding.MineItemBindingImpl;
import cn.melbevel.netdebugger.databinding.MyFeedbackActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.PrivacyActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.RecommendAppDialogBindingImpl;
import cn.melbevel.netdebugger.databinding.RecommendAppItemBindingImpl;
import cn.melbevel.netdebugger.databinding.RecommendUniversalDialogBindingImpl;
import cn.melbevel.netdebugger.databinding.ReplyFeedbackItemBindingImpl;
import cn.melbevel.netdebugger.databinding.SettingsActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.SplashActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.WebViewActivityBindingImpl;
import cn.melbevel.netdebugger.databinding.WriteDialogBindingImpl;
import cn.melbevel.netdebugger.databinding.WriteHistoryItemBindingImpl;
import cn.melbevel.netdebugger.databinding.WriteItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static lookup tables and no per-instance state, so any number of instances behave the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 21 with no gaps, and 0 is left unused. SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ADDORUPDATECONNACTIVITY = 1;

  private static final int LAYOUT_CONNECTIONACTIVITY = 2;

  private static final int LAYOUT_CONNECTIONITEM = 3;

  private static final int LAYOUT_CUSTOMERSERVICEDIALOG = 4;

  private static final int LAYOUT_FEEDBACKACTIVITY = 5;

  private static final int LAYOUT_FEEDBACKITEM = 6;

  private static final int LAYOUT_MAINACTIVITY = 7;

  private static final int LAYOUT_MINEFRAGMENT = 8;

  private static final int LAYOUT_MINEITEM = 9;

  private static final int LAYOUT_MYFEEDBACKACTIVITY = 10;

  private static final int LAYOUT_PRIVACYACTIVITY = 11;

  private static final int LAYOUT_RECOMMENDAPPDIALOG = 12;

  private static final int LAYOUT_RECOMMENDAPPITEM = 13;

  private static final int LAYOUT_RECOMMENDUNIVERSALDIALOG = 14;

  private static final int LAYOUT_REPLYFEEDBACKITEM = 15;

  private static final int LAYOUT_SETTINGSACTIVITY = 16;

  private static final int LAYOUT_SPLASHACTIVITY = 17;

  private static final int LAYOUT_WEBVIEWACTIVITY = 18;

  private static final int LAYOUT_WRITEDIALOG = 19;

  private static final int LAYOUT_WRITEHISTORYITEM = 20;

  private static final int LAYOUT_WRITEITEM = 21;

  /**
   * Capacity 21 matches the number of put calls below. Adding a layout takes four edits kept in
   * step: a new constant, a put here, a switch case in getDataBinder, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Keys are R.layout resource IDs and values are the local numbers; the order of these puts has
    // no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_or_update_conn_activity, LAYOUT_ADDORUPDATECONNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connection_activity, LAYOUT_CONNECTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connection_item, LAYOUT_CONNECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_service_dialog, LAYOUT_CUSTOMERSERVICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_item, LAYOUT_FEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item, LAYOUT_MINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_feedback_activity, LAYOUT_MYFEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_activity, LAYOUT_PRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_app_dialog, LAYOUT_RECOMMENDAPPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_app_item, LAYOUT_RECOMMENDAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_universal_dialog, LAYOUT_RECOMMENDUNIVERSALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reply_feedback_item, LAYOUT_REPLYFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view_activity, LAYOUT_WEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_dialog, LAYOUT_WRITEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_history_item, LAYOUT_WRITEHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_item, LAYOUT_WRITEITEM);
  }

  /**
   * Resolves a single root view to its binding. It returns null for a layout this table doesn't
   * know, throws if the view has no tag or the wrong tag, and otherwise builds a new binding
   * object on every call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource ID that is not a key, such as one from another module's R class, yields 0. That
    // fails the check below and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this module's, so foreign
      // layouts never reach the tag check.
      final Object tag = view.getTag();
      // A missing tag throws a RuntimeException before any case runs, even if the layout ID
      // matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with "literal".equals(tag), so a tag that is not a String fails
      // equality and raises IllegalArgumentException instead of a ClassCastException.
      switch(localizedLayoutId) {
        // Worked trace: getDataBinder(c, v, R.layout.connection_item) looks up 3 and goes to
        // LAYOUT_CONNECTIONITEM. If v's tag is "layout/connection_item_0" it returns a new
        // ConnectionItemBindingImpl, and any other tag throws.
        case  LAYOUT_ADDORUPDATECONNACTIVITY: {
          if ("layout/add_or_update_conn_activity_0".equals(tag)) {
            return new AddOrUpdateConnActivityBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, so a view inflated
          // from a different layout shows up here.
          throw new IllegalArgumentException("The tag for add_or_update_conn_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTIONACTIVITY: {
          if ("layout/connection_activity_0".equals(tag)) {
            return new ConnectionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connection_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTIONITEM: {
          if ("layout/connection_item_0".equals(tag)) {
            return new ConnectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERSERVICEDIALOG: {
          if ("layout/customer_service_dialog_0".equals(tag)) {
            return new CustomerServiceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_service_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKITEM: {
          if ("layout/feedback_item_0".equals(tag)) {
            return new FeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if ("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYFEEDBACKACTIVITY: {
          if ("layout/my_feedback_activity_0".equals(tag)) {
            return new MyFeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYACTIVITY: {
          if ("layout/privacy_activity_0".equals(tag)) {
            return new PrivacyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDAPPDIALOG: {
          if ("layout/recommend_app_dialog_0".equals(tag)) {
            return new RecommendAppDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDAPPITEM: {
          if ("layout/recommend_app_item_0".equals(tag)) {
            return new RecommendAppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDUNIVERSALDIALOG: {
          if ("layout/recommend_universal_dialog_0".equals(tag)) {
            return new RecommendUniversalDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_universal_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_REPLYFEEDBACKITEM: {
          if ("layout/reply_feedback_item_0".equals(tag)) {
            return new ReplyFeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reply_feedback_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSACTIVITY: {
          if ("layout/settings_activity_0".equals(tag)) {
            return new SettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/web_view_activity_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WRITEDIALOG: {
          if ("layout/write_dialog_0".equals(tag)) {
            return new WriteDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WRITEHISTORYITEM: {
          if ("layout/write_history_item_0".equals(tag)) {
            return new WriteHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WRITEITEM: {
          if ("layout/write_item_0".equals(tag)) {
            return new WriteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // either returns or throws.
    return null;
  }

  /**
   * Variant for a layout that yields several root views, identified by the same layout ID.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the other views are not inspected here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so the result depends only on the first view's tag. A known
      // layout whose first view has a tag falls through to the null return, and one whose first
      // view has no tag throws at the check above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag string to resource ID. Both a null tag and an unknown tag return 0, so
   * callers cannot tell the two apart.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/main_activity_0" gives R.layout.main_activity, while
    // "layout/main_activity_1" is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an absent key never triggers a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable ID to its name through InnerBrLookup. SparseArray.get returns null for a
   * missing key, so 4 gives "item" and 9 or a negative ID gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts this module relies on. Each call builds a new list with
   * two new instances, sized at 2 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding library's base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from another module's package, named by its fully qualified class so it does not
    // clash with this class's simple name.
    result.add(new cn.wandersnail.internal.uicommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested class with its own static block. Under Java class initialization rules, the table is
   * filled only on first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 matches the IDs 0 through 8 put below, and the keys are dense.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // ID 0 maps to "_all", kept apart from the named variables that follow at 1 to 8.
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "chkVisible");
      sKeys.put(3, "connection");
      sKeys.put(4, "item");
      sKeys.put(5, "last");
      sKeys.put(6, "position");
      sKeys.put(7, "showDivider");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Reverse table for getLayoutId, filled on first access under the same class initialization
   * rules. Each key must match, character for character, the literal that getDataBinder compares
   * the tag against. If one is edited without the other, getLayoutId and getDataBinder disagree
   * about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 21 matches the 21 entries below, one per local layout constant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Values are the same R.layout IDs used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so a tag
      // resolved here can be passed straight back into getDataBinder.
      sKeys.put("layout/add_or_update_conn_activity_0", R.layout.add_or_update_conn_activity);
      sKeys.put("layout/connection_activity_0", R.layout.connection_activity);
      sKeys.put("layout/connection_item_0", R.layout.connection_item);
      sKeys.put("layout/customer_service_dialog_0", R.layout.customer_service_dialog);
      sKeys.put("layout/feedback_activity_0", R.layout.feedback_activity);
      sKeys.put("layout/feedback_item_0", R.layout.feedback_item);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/mine_fragment_0", R.layout.mine_fragment);
      sKeys.put("layout/mine_item_0", R.layout.mine_item);
      sKeys.put("layout/my_feedback_activity_0", R.layout.my_feedback_activity);
      sKeys.put("layout/privacy_activity_0", R.layout.privacy_activity);
      sKeys.put("layout/recommend_app_dialog_0", R.layout.recommend_app_dialog);
      sKeys.put("layout/recommend_app_item_0", R.layout.recommend_app_item);
      sKeys.put("layout/recommend_universal_dialog_0", R.layout.recommend_universal_dialog);
      sKeys.put("layout/reply_feedback_item_0", R.layout.reply_feedback_item);
      sKeys.put("layout/settings_activity_0", R.layout.settings_activity);
      sKeys.put("layout/splash_activity_0", R.layout.splash_activity);
      sKeys.put("layout/web_view_activity_0", R.layout.web_view_activity);
      sKeys.put("layout/write_dialog_0", R.layout.write_dialog);
      sKeys.put("layout/write_history_item_0", R.layout.write_history_item);
      sKeys.put("layout/write_item_0", R.layout.write_item);
    }
  }
}
