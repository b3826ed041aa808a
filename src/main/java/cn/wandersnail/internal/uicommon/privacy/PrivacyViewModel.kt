/*
 * Copies PrivacyMgr's URLs and visibility flags once, when the ViewModel is built, for the privacy
 * screen, and turns null URLs into empty strings. The three ad switches become LiveData seeded
 * from the stored values, and showPolicyAndAgreement starts with no value.
 */
package cn.wandersnail.internal.uicommon.privacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PrivacyViewModel : ViewModel() {
    val agreementUrl = PrivacyMgr.userAgreementUrl ?: ""
    val policyUrl = PrivacyMgr.policyUrl ?: ""
    val showPersonalAdsSetting = PrivacyMgr.showPersonalAdsSetting
    val showAdUseLocationSetting = PrivacyMgr.showAdUseLocationSetting
    val showProgrammaticAdsSetting = PrivacyMgr.showProgrammaticAdsSetting
    val showAdSettings = showPersonalAdsSetting || showProgrammaticAdsSetting || showAdUseLocationSetting
    val personalAdsEnabled = MutableLiveData<Boolean>().apply { value = PrivacyMgr.isPersonalAdsEnabled() }
    val programmaticAdsEnabled = MutableLiveData<Boolean>().apply { value = PrivacyMgr.isProgrammaticAdsEnabled() }
    val adUseLocationEnabled = MutableLiveData<Boolean>().apply { value = PrivacyMgr.isAdUseLocationEnabled() }
    /**
     * This is the list object itself, not a copy, so items added to it later still show here.
     */
    val permissions = PrivacyMgr.sysPermissions
    val showPolicyAndAgreement = MutableLiveData<Boolean>()
}
