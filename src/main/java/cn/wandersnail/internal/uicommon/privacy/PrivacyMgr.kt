/*
 * Keeps app-wide privacy settings in one singleton: the agreement and policy URLs, a shared
 * permission list, flags for which ad options to show, and three ad consent switches stored as
 * booleans in the MMKV store returned by Api. Each getter and setter pair uses the same fixed key,
 * and showAdSettingsDialog loads its switches through the getters and saves them through the
 * setters. All permission checks go through hasPermission.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.databinding.AdSettingsDialogContentBinding
import cn.wandersnail.internal.uicommon.utils.ColorUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.textview.SwitchButton
import java.util.ArrayList

@Keep
object PrivacyMgr {
    /**
     * Getters and setters share these keys, so renaming one makes previously saved choices
     * unreadable and brings back the default.
     */
    private const val KEY_PERSONAL_ADS = "PersonalAds"
    private const val KEY_PROGRAMMATIC_ADS = "ProgrammaticAds"
    private const val KEY_AD_USER_LOCATION = "AdUseLocation"

    /**
     * 用户协议地址
     */
    var userAgreementUrl: String? = null

    /**
     * 隐私政策地址
     */
    var policyUrl: String? = null
    /**
     * PrivacyViewModel holds this same list object, so items added to it stay visible there, but
     * assigning a new list does not reach an existing ViewModel.
     */
    var sysPermissions = ArrayList<PermissionInfo>()


    /**
     * 是否显示个性化广告设置，默认显示
     */
    var showPersonalAdsSetting = true

    /**
     * 是否显示程序化广告设置，默认显示
     */
    var showProgrammaticAdsSetting = true

    /**
     * 是否显示广告申请位置信息设置，默认显示
     */
    var showAdUseLocationSetting = true

    /**
     * 用户是否允许广告使用用户位置信息
     */
    fun isAdUseLocationEnabled() = Api.instance().getMMKV().decodeBool(KEY_AD_USER_LOCATION, false)

    /**
     * 用户是是否允许个性化广告
     */
    fun isPersonalAdsEnabled() = Api.instance().getMMKV().decodeBool(KEY_PERSONAL_ADS, true)

    /**
     * 用户是否允许程序化广告
     */
    fun isProgrammaticAdsEnabled() = Api.instance().getMMKV().decodeBool(KEY_PROGRAMMATIC_ADS, true)

    /**
     * Until this is first called, isAdUseLocationEnabled reports false, while the personal and
     * programmatic getters report true until their setters run.
     */
    fun setAdUseLocationEnabled(enable: Boolean) {
        Api.instance().getMMKV().encode(KEY_AD_USER_LOCATION, enable)
    }

    fun setPersonalAdsEnabled(enable: Boolean) {
        Api.instance().getMMKV().encode(KEY_PERSONAL_ADS, enable)
    }

    fun setProgrammaticAdsEnabled(enable: Boolean) {
        Api.instance().getMMKV().encode(KEY_PROGRAMMATIC_ADS, enable)
    }

    /**
     * Uses the given Activity, or else the top Activity from AppHolder; only when neither exists
     * does it fall back to a bare grant check.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        // 不是Activity时取栈顶的Activity，都没有时只检查是否已授权
        val activity = context as? Activity ?: AppHolder.getInstance().topActivity ?: return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED

        // With an Activity, both conditions must hold: granted with no rationale pending gives
        // true, and granted with a rationale pending gives false.
        return ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            permission
        )
    }

    fun hasCameraPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.CAMERA)
    }

    fun hasFineLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasCoarseLocationPermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Coarse is checked first, and fine is only checked when coarse fails.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return hasCoarseLocationPermission(context) || hasFineLocationPermission(context)
    }

    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE)
    }

    fun hasStoragePermission(context: Context): Boolean {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * 显示广告设置对话框
     */
    fun showAdSettingsDialog(activity: Activity, okListener: View.OnClickListener) {
        // A new binding is inflated on each call, so every dialog gets its own switches.
        val inflate = AdSettingsDialogContentBinding.inflate(activity.layoutInflater)
        inflate.sbPersonalAds.thumbColor = SwitchButton.getDefaultThumbColor()
        // The track color comes from the activity theme's colorPrimary, so the switches follow the
        // calling screen's theme.
        inflate.sbPersonalAds.backColor = ColorUtil.getSwitchButtonBackColor(
            ColorUtil.getColorByAttrId(activity, R.attr.colorPrimary)
        )

        inflate.sbAdUseLocation.thumbColor = SwitchButton.getDefaultThumbColor()
        inflate.sbAdUseLocation.backColor = ColorUtil.getSwitchButtonBackColor(
            ColorUtil.getColorByAttrId(activity, R.attr.colorPrimary)
        )

        inflate.sbProgrammaticAds.thumbColor = SwitchButton.getDefaultThumbColor()
        inflate.sbProgrammaticAds.backColor = ColorUtil.getSwitchButtonBackColor(
            ColorUtil.getColorByAttrId(activity, R.attr.colorPrimary)
        )
        // The switches start at the stored values, so the getters' defaults apply if nothing has
        // been saved.
        inflate.sbPersonalAds.isChecked = isPersonalAdsEnabled()
        inflate.sbAdUseLocation.isChecked = isAdUseLocationEnabled()
        inflate.sbProgrammaticAds.isChecked = isProgrammaticAdsEnabled()
        // Nothing is saved until the positive button is pressed, and the dialog is made
        // non-cancelable.
        DefaultAlertDialog(activity).setTitle("广告设置").setContentPadding(0, 0, 0, 0).setContentView(inflate.root)
            .setPositiveButton("确定") {
                // All three values are written before okListener runs, so the listener already
                // reads the new choices.
                setAdUseLocationEnabled(inflate.sbAdUseLocation.isChecked)
                setPersonalAdsEnabled(inflate.sbPersonalAds.isChecked)
                setProgrammaticAdsEnabled(inflate.sbProgrammaticAds.isChecked)
                okListener.onClick(it)
            }.setCancelable(false).show()
    }
}
