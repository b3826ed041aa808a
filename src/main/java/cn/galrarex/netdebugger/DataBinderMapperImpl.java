/*
 * Turns the app's data-binding layouts into binding objects for the framework's merged mapper. The
 * static block fills LAYOUT_IDS once, mapping each root-view tag string to its layout resource id,
 * and the tables are only read after that. getDataBinder checks that a view's tag agrees with the
 * requested layout id before its switch constructs the matching *BindingImpl. BR_NAMES turns a
 * variable id from BR back into its name. collectDependencies names the library mappers that are
 * consulted for layouts this mapper rejects.
 */
package cn.galrarex.netdebugger;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.netdebugger.databinding.AddFastSendDialogBindingImpl;
import cn.galrarex.netdebugger.databinding.AddOrUpdateConnActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.BenefitPackageActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.BenefitPackageItemBindingImpl;
import cn.galrarex.netdebugger.databinding.ConnectionActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.ConnectionItemBindingImpl;
import cn.galrarex.netdebugger.databinding.CustomerServiceDialogBindingImpl;
import cn.galrarex.netdebugger.databinding.FastSendActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.FastSendItemBindingImpl;
import cn.galrarex.netdebugger.databinding.FeedbackActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.FeedbackItemBindingImpl;
import cn.galrarex.netdebugger.databinding.InputInviteCodeActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.InviteAwardItemBindingImpl;
import cn.galrarex.netdebugger.databinding.InviteAwardRecordActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.InviteFriendActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.InviteRecordActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.InviteeItemBindingImpl;
import cn.galrarex.netdebugger.databinding.MainActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.MessageActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.MineFragmentBindingImpl;
import cn.galrarex.netdebugger.databinding.MineItemBindingImpl;
import cn.galrarex.netdebugger.databinding.MsgItemBindingImpl;
import cn.galrarex.netdebugger.databinding.MyFeedbackActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.PrivacyActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.RecommendAppDialogBindingImpl;
import cn.galrarex.netdebugger.databinding.RecommendAppItemBindingImpl;
import cn.galrarex.netdebugger.databinding.ReplyFeedbackItemBindingImpl;
import cn.galrarex.netdebugger.databinding.ScoreActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.SettingsActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.SplashActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.WebViewActivityBindingImpl;
import cn.galrarex.netdebugger.databinding.WriteDialogBindingImpl;
import cn.galrarex.netdebugger.databinding.WriteHistoryItemBindingImpl;
import cn.galrarex.netdebugger.databinding.WriteItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding class. A layout's root view carries the
 * tag "layout/<name>_0"; a layout listed in the tag table must also have a case in the switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a tag string to its layout resource id and is read by getLayoutId and getDataBinder. The
   * containsValue check in getDataBinder scans every entry, so lookup by id is linear in the 34
   * layouts.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>();

  /**
   * Indexed by BR id: position i holds the name of the variable whose BR constant is i. Index 3 is
   * null because no variable uses that id. A new variable needs its name inserted at its BR value,
   * so this array and BR must change together.
   */
  private static final String[] BR_NAMES = {"_all", "app", "appName", null, "chkVisible", "connection",
      "item", "msg", "position", "showDivider", "viewModel"};

  static {
    // Each key is "layout/" plus the resource name plus "_0", the tag carried by that layout's
    // root view. A layout added here also needs a case in the getDataBinder switch. Without one it
    // passes the tag check and then gets null.
    LAYOUT_IDS.put("layout/add_fast_send_dialog_0", R.layout.add_fast_send_dialog);
    LAYOUT_IDS.put("layout/add_or_update_conn_activity_0", R.layout.add_or_update_conn_activity);
    LAYOUT_IDS.put("layout/benefit_package_activity_0", R.layout.benefit_package_activity);
    LAYOUT_IDS.put("layout/benefit_package_item_0", R.layout.benefit_package_item);
    LAYOUT_IDS.put("layout/connection_activity_0", R.layout.connection_activity);
    LAYOUT_IDS.put("layout/connection_item_0", R.layout.connection_item);
    LAYOUT_IDS.put("layout/customer_service_dialog_0", R.layout.customer_service_dialog);
    LAYOUT_IDS.put("layout/fast_send_activity_0", R.layout.fast_send_activity);
    LAYOUT_IDS.put("layout/fast_send_item_0", R.layout.fast_send_item);
    LAYOUT_IDS.put("layout/feedback_activity_0", R.layout.feedback_activity);
    LAYOUT_IDS.put("layout/feedback_item_0", R.layout.feedback_item);
    LAYOUT_IDS.put("layout/input_invite_code_activity_0", R.layout.input_invite_code_activity);
    LAYOUT_IDS.put("layout/invite_award_item_0", R.layout.invite_award_item);
    LAYOUT_IDS.put("layout/invite_award_record_activity_0", R.layout.invite_award_record_activity);
    LAYOUT_IDS.put("layout/invite_friend_activity_0", R.layout.invite_friend_activity);
    LAYOUT_IDS.put("layout/invite_record_activity_0", R.layout.invite_record_activity);
    LAYOUT_IDS.put("layout/invitee_item_0", R.layout.invitee_item);
    LAYOUT_IDS.put("layout/main_activity_0", R.layout.main_activity);
    LAYOUT_IDS.put("layout/message_activity_0", R.layout.message_activity);
    LAYOUT_IDS.put("layout/mine_fragment_0", R.layout.mine_fragment);
    LAYOUT_IDS.put("layout/mine_item_0", R.layout.mine_item);
    LAYOUT_IDS.put("layout/msg_item_0", R.layout.msg_item);
    LAYOUT_IDS.put("layout/my_feedback_activity_0", R.layout.my_feedback_activity);
    LAYOUT_IDS.put("layout/privacy_activity_0", R.layout.privacy_activity);
    LAYOUT_IDS.put("layout/recommend_app_dialog_0", R.layout.recommend_app_dialog);
    LAYOUT_IDS.put("layout/recommend_app_item_0", R.layout.recommend_app_item);
    LAYOUT_IDS.put("layout/reply_feedback_item_0", R.layout.reply_feedback_item);
    LAYOUT_IDS.put("layout/score_activity_0", R.layout.score_activity);
    LAYOUT_IDS.put("layout/settings_activity_0", R.layout.settings_activity);
    LAYOUT_IDS.put("layout/splash_activity_0", R.layout.splash_activity);
    LAYOUT_IDS.put("layout/web_view_activity_0", R.layout.web_view_activity);
    LAYOUT_IDS.put("layout/write_dialog_0", R.layout.write_dialog);
    LAYOUT_IDS.put("layout/write_history_item_0", R.layout.write_history_item);
    LAYOUT_IDS.put("layout/write_item_0", R.layout.write_item);
  }

  /**
   * Three checks run in order: the layout belongs to this mapper, the view has a tag, and the tag
   * maps to the same layout id. Example: for R.layout.msg_item and a view tagged
   * "layout/msg_item_0", all three pass and MsgItemBindingImpl is built. For the same id and a
   * view tagged "layout/mine_item_0", the lookup yields mine_item's id, the ids differ, and
   * IllegalArgumentException names msg_item.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout this mapper doesn't own gives null, so the mappers it depends on are asked next.
    if (!LAYOUT_IDS.containsValue(layoutId)) {
      return null;
    }
    // A view of an owned layout with no tag is an error rather than a miss, because only the tag
    // ties the view to a layout.
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Boxing layoutId and calling equals also covers an unknown tag. LAYOUT_IDS.get then returns
    // null, which never equals the Integer, so it fails the same way as a tag of another layout.
    if (!Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
      throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
          + " is invalid. Received: " + tag);
    }
    // Every value in LAYOUT_IDS has a case here, and each constructor receives the component and
    // the root view it binds.
    switch (layoutId) {
      case R.layout.add_fast_send_dialog: return new AddFastSendDialogBindingImpl(component, view);
      case R.layout.add_or_update_conn_activity: return new AddOrUpdateConnActivityBindingImpl(component, view);
      case R.layout.benefit_package_activity: return new BenefitPackageActivityBindingImpl(component, view);
      case R.layout.benefit_package_item: return new BenefitPackageItemBindingImpl(component, view);
      case R.layout.connection_activity: return new ConnectionActivityBindingImpl(component, view);
      case R.layout.connection_item: return new ConnectionItemBindingImpl(component, view);
      case R.layout.customer_service_dialog: return new CustomerServiceDialogBindingImpl(component, view);
      case R.layout.fast_send_activity: return new FastSendActivityBindingImpl(component, view);
      case R.layout.fast_send_item: return new FastSendItemBindingImpl(component, view);
      case R.layout.feedback_activity: return new FeedbackActivityBindingImpl(component, view);
      case R.layout.feedback_item: return new FeedbackItemBindingImpl(component, view);
      case R.layout.input_invite_code_activity: return new InputInviteCodeActivityBindingImpl(component, view);
      case R.layout.invite_award_item: return new InviteAwardItemBindingImpl(component, view);
      case R.layout.invite_award_record_activity: return new InviteAwardRecordActivityBindingImpl(component, view);
      case R.layout.invite_friend_activity: return new InviteFriendActivityBindingImpl(component, view);
      case R.layout.invite_record_activity: return new InviteRecordActivityBindingImpl(component, view);
      case R.layout.invitee_item: return new InviteeItemBindingImpl(component, view);
      case R.layout.main_activity: return new MainActivityBindingImpl(component, view);
      case R.layout.message_activity: return new MessageActivityBindingImpl(component, view);
      case R.layout.mine_fragment: return new MineFragmentBindingImpl(component, view);
      case R.layout.mine_item: return new MineItemBindingImpl(component, view);
      case R.layout.msg_item: return new MsgItemBindingImpl(component, view);
      case R.layout.my_feedback_activity: return new MyFeedbackActivityBindingImpl(component, view);
      case R.layout.privacy_activity: return new PrivacyActivityBindingImpl(component, view);
      case R.layout.recommend_app_dialog: return new RecommendAppDialogBindingImpl(component, view);
      case R.layout.recommend_app_item: return new RecommendAppItemBindingImpl(component, view);
      case R.layout.reply_feedback_item: return new ReplyFeedbackItemBindingImpl(component, view);
      case R.layout.score_activity: return new ScoreActivityBindingImpl(component, view);
      case R.layout.settings_activity: return new SettingsActivityBindingImpl(component, view);
      case R.layout.splash_activity: return new SplashActivityBindingImpl(component, view);
      case R.layout.web_view_activity: return new WebViewActivityBindingImpl(component, view);
      case R.layout.write_dialog: return new WriteDialogBindingImpl(component, view);
      case R.layout.write_history_item: return new WriteHistoryItemBindingImpl(component, view);
      case R.layout.write_item: return new WriteItemBindingImpl(component, view);
    }
    // Reached only for a layout that is in LAYOUT_IDS but has no case above.
    return null;
  }

  /**
   * Returns null for any array of views, whatever layoutId is, so the merged mapper gets no
   * binding from here for multi-root input.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root, so there is never more than one root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0 rather than null, so the unboxing on return cannot throw.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 10 give null, and so does 3, whose slot is empty. For example, 7 gives
    // "msg" and 10 gives "viewModel".
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  /**
   * The merged mapper adds these mappers alongside this one, so layouts for which this mapper
   * returns null can still be resolved by them. A new list is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new cn.wandersnail.internal.uicommon.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
