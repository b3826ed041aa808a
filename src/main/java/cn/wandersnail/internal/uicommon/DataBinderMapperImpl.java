/*
 * Maps layout resource ids and view tags to the data binding classes of twelve layouts. A binding
 * request arrives with an R.layout id. getDataBinder turns it into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the exact string expected for that
 * layout, and constructs the matching binding Impl. getLayoutId goes the other way, from tag
 * string to R.layout id, through InnerLayoutIdLookup. convertBrIdToString names binding variable
 * ids through InnerBrLookup. All three tables are static and filled once by static initializers,
 * and collectDependencies returns the base adapters mapper as this mapper's single dependency.
 */
package cn.wandersnail.internal.uicommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.internal.uicommon.databinding.EmailLoginActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.LoginActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.OpenVipActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PayActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PayGoodsItemBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PayMethodItemBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PermissionItemBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PermissionUsageExplanationDialogBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PrivacyFragmentBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PurchaseGoodsActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.RegisterResetEmailActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.VipGoodsItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because 0 is what the lookup returns for an unknown layout id, and
   * getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_EMAILLOGINACTIVITY = 1;

  private static final int LAYOUT_LOGINACTIVITY = 2;

  private static final int LAYOUT_OPENVIPACTIVITY = 3;

  private static final int LAYOUT_PAYACTIVITY = 4;

  private static final int LAYOUT_PAYGOODSITEM = 5;

  private static final int LAYOUT_PAYMETHODITEM = 6;

  private static final int LAYOUT_PERMISSIONITEM = 7;

  private static final int LAYOUT_PERMISSIONUSAGEEXPLANATIONDIALOG = 8;

  private static final int LAYOUT_PRIVACYFRAGMENT = 9;

  private static final int LAYOUT_REGISTERRESETEMAILACTIVITY = 10;

  private static final int LAYOUT_VIPGOODSITEM = 11;

  private static final int LAYOUT_PURCHASEGOODSACTIVITY = 12;

  /**
   * Keys are R.layout ids, values are the local constants 1 to 12; SparseIntArray returns 0 for an
   * absent key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A layout added here without a matching case in getDataBinder's switch falls through to
    // return null. InnerLayoutIdLookup holds the same twelve layouts, keyed by tag instead of id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.email_login_activity, LAYOUT_EMAILLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_vip_activity, LAYOUT_OPENVIPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_goods_item, LAYOUT_PAYGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_method_item, LAYOUT_PAYMETHODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_item, LAYOUT_PERMISSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_usage_explanation_dialog, LAYOUT_PERMISSIONUSAGEEXPLANATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_fragment, LAYOUT_PRIVACYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_reset_email_activity, LAYOUT_REGISTERRESETEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.purchase_goods_activity, LAYOUT_PURCHASEGOODSACTIVITY);
  }

  /**
   * Returns null for a layout id not in the table, throws RuntimeException when the view has no
   * tag, and throws IllegalArgumentException when the tag differs from the expected string;
   * otherwise it builds the Impl. Example: R.layout.pay_activity maps to 4, so a view tagged
   * "layout/pay_activity_0" yields a PayActivityBindingImpl, while a view tagged
   * "layout/login_activity_0" throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of these layouts, so the method skips the tag check entirely
    // and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch, so each case only has to compare strings.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EMAILLOGINACTIVITY: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison instead of throwing ClassCastException.
          if("layout/email_login_activity_0".equals(tag)) {
            return new EmailLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for email_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENVIPACTIVITY: {
          if("layout/open_vip_activity_0".equals(tag)) {
            return new OpenVipActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_vip_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITY: {
          if("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYGOODSITEM: {
          if("layout/pay_goods_item_0".equals(tag)) {
            return new PayGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMETHODITEM: {
          if("layout/pay_method_item_0".equals(tag)) {
            return new PayMethodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_method_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONITEM: {
          if("layout/permission_item_0".equals(tag)) {
            return new PermissionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONUSAGEEXPLANATIONDIALOG: {
          if("layout/permission_usage_explanation_dialog_0".equals(tag)) {
            return new PermissionUsageExplanationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_usage_explanation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYFRAGMENT: {
          if("layout/privacy_fragment_0".equals(tag)) {
            return new PrivacyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERRESETEMAILACTIVITY: {
          if("layout/register_reset_email_activity_0".equals(tag)) {
            return new RegisterResetEmailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for register_reset_email_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPGOODSITEM: {
          if("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASEGOODSACTIVITY: {
          if("layout/purchase_goods_activity_0".equals(tag)) {
            return new PurchaseGoodsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchase_goods_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every case for 1
    // to 12 either returns or throws.
    return null;
  }

  /**
   * The null or empty array is checked before views[0] is read; for a known layout only the first
   * view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a tag back to its R.layout id and returns 0 for a null or unknown tag; for example
   * "layout/privacy_fragment_0" gives R.layout.privacy_fragment, while "layout/privacy_fragment_1"
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw NullPointerException, so the ternary maps a missing
    // entry to 0 first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id from InnerBrLookup: 5 gives "viewModel" and 0 gives "_all". An id
   * with no entry, such as 6, gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call creates a new list and a new base adapters mapper; the capacity of 1 matches the
   * single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested holder, this table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Ids 0 to 5 match the values of UiCommonBR's _all, checked, item, last, position and
      // viewModel constants.
      sKeys.put(0, "_all");
      sKeys.put(1, "checked");
      sKeys.put(2, "item");
      sKeys.put(3, "last");
      sKeys.put(4, "position");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * This holder is built lazily, like InnerBrLookup. Its keys must equal exactly the tag strings
   * that getDataBinder compares against, including the suffix.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/email_login_activity_0", R.layout.email_login_activity);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/open_vip_activity_0", R.layout.open_vip_activity);
      sKeys.put("layout/pay_activity_0", R.layout.pay_activity);
      sKeys.put("layout/pay_goods_item_0", R.layout.pay_goods_item);
      sKeys.put("layout/pay_method_item_0", R.layout.pay_method_item);
      sKeys.put("layout/permission_item_0", R.layout.permission_item);
      sKeys.put("layout/permission_usage_explanation_dialog_0", R.layout.permission_usage_explanation_dialog);
      sKeys.put("layout/privacy_fragment_0", R.layout.privacy_fragment);
      sKeys.put("layout/register_reset_email_activity_0", R.layout.register_reset_email_activity);
      sKeys.put("layout/vip_goods_item_0", R.layout.vip_goods_item);
      sKeys.put("layout/purchase_goods_activity_0", R.layout.purchase_goods_activity);
    }
  }
}
