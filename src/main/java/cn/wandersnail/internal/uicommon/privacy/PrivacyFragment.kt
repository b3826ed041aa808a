/*
 * Shows the privacy settings screen: two ad switches backed by a view model, a list of system
 * permissions with their granted state, and links to the privacy policy and user agreement.
 * showPolicyAndAgreement is copied into the view model when the view is created, and jumpCallback
 * is read on each click. Changes to the ad flags flow from the view model's LiveData into
 * PrivacyMgr. The permission list is built when the view is created and redrawn on every resume,
 * so returning from a settings page shows the new granted state.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.helper.PermissionsRequester
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.databinding.PrivacyFragmentBinding
import cn.wandersnail.internal.uicommon.utils.ColorUtil
import cn.wandersnail.widget.textview.SwitchButton

class PrivacyFragment : Fragment() {
    private lateinit var binding: PrivacyFragmentBinding
    private lateinit var viewModel: PrivacyViewModel
    private var permissionsAdapter: PermissionsAdapter? = null
    private lateinit var permissionsRequester: PermissionsRequester
    /**
     * Read only when a link layout is clicked; if it is null, the click does nothing.
     */
    var jumpCallback: JumpCallback? = null
    /**
     * Copied into the view model in onViewCreated, so it must be set before the view is created to
     * take effect.
     */
    var showPolicyAndAgreement = true
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.privacy_fragment, container, false)
        // Lets the LiveData bound in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
    
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // The adapter is null until onViewCreated has run. Rebinding every row recomputes each
        // permission's granted state.
        permissionsAdapter?.notifyDataSetChanged()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with it.
        viewModel = ViewModelProvider(this)[PrivacyViewModel::class.java]
        binding.viewModel = viewModel
        permissionsRequester = PermissionsRequester(requireActivity())
        viewModel.showPolicyAndAgreement.value = showPolicyAndAgreement
        // Each observer gets the current value, if one is set, once it becomes active, then every
        // later change, and forwards it to PrivacyMgr.
        viewModel.personalAdsEnabled.observe(viewLifecycleOwner) {
            PrivacyMgr.setPersonalAdsEnabled(it)
        }
        viewModel.programmaticAdsEnabled.observe(viewLifecycleOwner) {
            PrivacyMgr.setProgrammaticAdsEnabled(it)
        }
        // All three switches get the same colors, derived from the theme's colorPrimary.
        binding.programmaticAdsSwitch.setBackColor(ColorUtil.getSwitchButtonBackColor(ColorUtil.getColorByAttrId(requireContext(), R.attr.colorPrimary)))
        binding.programmaticAdsSwitch.setThumbColor(SwitchButton.getDefaultThumbColor())
        binding.personalAdsSwitch.setBackColor(ColorUtil.getSwitchButtonBackColor(ColorUtil.getColorByAttrId(requireContext(), R.attr.colorPrimary)))
        binding.personalAdsSwitch.setThumbColor(SwitchButton.getDefaultThumbColor())
        binding.adUseLocationSwitch.setBackColor(ColorUtil.getSwitchButtonBackColor(ColorUtil.getColorByAttrId(requireContext(), R.attr.colorPrimary)))
        binding.adUseLocationSwitch.setThumbColor(SwitchButton.getDefaultThumbColor())
        // The adapter is given the shared PrivacyMgr.sysPermissions list, so the enabled flags it
        // sets change those objects in place.
        permissionsAdapter = PermissionsAdapter(requireContext(), permissionsRequester, PrivacyMgr.sysPermissions)
        binding.permissionList.layoutManager = LinearLayoutManager(requireContext())
        binding.permissionList.adapter = permissionsAdapter
        binding.policyLayout.setOnClickListener {
            jumpCallback?.goPolicy()
        }
        binding.agreementLayout.setOnClickListener {
            jumpCallback?.goUseragreement()
        }
    }
}
