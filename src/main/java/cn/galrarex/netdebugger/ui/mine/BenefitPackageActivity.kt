/*
 * Shows the user's benefit packages in a list and lets each row be used at once or given to
 * another user. The view model's list LiveData drives the inner Adapter, which rebinds every row
 * on each change. Row buttons open confirmation dialogs that call consume or transfer on the view
 * model. Giving a package away starts a QR scan through scanQrLauncher, which is registered in
 * onCreate. The row's package is stored in activeBenefitPackage so the scan result handler knows
 * which package to transfer, and camera permission is checked, and requested with an explanation,
 * before any scan.
 */
package cn.galrarex.netdebugger.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.uicommon.privacy.WithExplanationPermissionRequester
import cn.galrarex.netdebugger.databinding.BenefitPackageActivityBinding
import cn.galrarex.netdebugger.databinding.BenefitPackageItemBinding
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.ui.ScanQrCodeActivity
import com.king.camera.scan.CameraScan
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.commons.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

class BenefitPackageActivity : BaseBindingActivity<BenefitPackageViewModel, BenefitPackageActivityBinding>() {
    private val cameraRequester by lazy { WithExplanationPermissionRequester(this) }
    private lateinit var scanQrLauncher: ActivityResultLauncher<Intent>
    override fun getViewModelClass() = BenefitPackageViewModel::class.java
    /**
     * Package of the row whose scan was launched last, read by the scan result handler; while it
     * is null, a scanned code leads to no transfer.
     */
    private var activeBenefitPackage: BenefitPackage? = null

    override fun getViewBindingClass() = BenefitPackageActivityBinding::class.java
    
    class ViewHolder(val itemBinding: BenefitPackageItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        /**
         * A single dialog instance is created here and reused for every scan result.
         */
        val confirmTransferTargetUserDialog = ConfirmTransferTargetUserDialog(this)

        /**
         * Registered during onCreate, before the activity is started; row clicks only launch it
         * later.
         */
        scanQrLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                // A missing extra becomes an empty string rather than null before parsing.
                val str = it.data?.getStringExtra(CameraScan.SCAN_RESULT) ?: ""
                val data = AppConfigHelper.parsePersonalQrCode(str)
                // A null parse result means AppConfigHelper rejected the code; the user is told
                // and nothing else happens.
                if (data == null) {
                    ToastUtils.show("无效的二维码")
                } else {
                    // uid becomes the transfer target; nn and fu are only passed on to the
                    // confirmation dialog.
                    val uid = data.optString("uid")
                    val nn = data.optString("nn")
                    val fu = data.optString("fu")
                    // Copied into a local val so the lambda below captures one fixed non-null
                    // package, even if activeBenefitPackage changes before the user confirms.
                    val benefitPackage = activeBenefitPackage
                    
                    if (benefitPackage != null) {
                        // The transfer request is sent only from the dialog's confirm callback.
                        confirmTransferTargetUserDialog.show(nn, fu) {
                            viewModel.transfer(benefitPackage, uid)
                        }
                    }
                }
            }
        }
        
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = Adapter()
        binding.recyclerView.adapter = adapter
        /**
         * Any change to the list, including a null value, rebinds every row; getItemCount treats
         * null as zero rows.
         */
        viewModel.list.observe(this) { 
            adapter.notifyDataSetChanged()
        }
        
        /**
         * The requester reports back a list of permissions, which onCameraPermissionDenied checks.
         */
        cameraRequester.setCallback(::onCameraPermissionDenied)
    }

    private fun onCameraPermissionDenied(permissions: List<String>) {
        // A toast is shown only when the reported list is non-empty.
        if (permissions.isNotEmpty()) {
            ToastUtils.show("权限被拒绝，无法开启相机扫描二维码")
        }
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * SimpleDateFormat is not thread-safe, so this instance stays confined to the adapter's
         * binding calls.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        
        /**
         * Listeners are attached once per view holder and read binding.item when tapped, so a
         * recycled row acts on the item it was last bound to.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = BenefitPackageItemBinding.inflate(layoutInflater, parent, false)
            binding.tvConsume.setOnClickListener {
                // The item is read at tap time and captured before the dialog, so the confirmed
                // consume targets that package.
                val item = binding.item!!
                AlertDialog.Builder(this@BenefitPackageActivity)
                    .setMessage("确定立即使用此权益包吗？")
                    .setPositiveButton("确定") { _, _ -> viewModel.consume(item) }
                    .setNegativeButton("取消", null)
                    .show()
            }
            // Explains the steps for giving a package away; the positive button either starts the
            // scan or first asks for camera permission.
            binding.tvTransfer.setOnClickListener {
                AlertDialog.Builder(this@BenefitPackageActivity)
                    .setTitle("赠送流程")
                    .setMessage("1、接收方登录APP，进入“我的”-“我的二维码”，展示二维码；\n2、点击下方“扫一扫”按钮，扫描接收方的二维码；\n3、识别成功后，会弹确认提示框，点击“确认赠送”按钮，完成赠送。")
                    .setPositiveButton("扫一扫") { _, _ ->
                        val permissions = arrayListOf(Manifest.permission.CAMERA)
                        // This branch only requests permission; the scanner is launched only from
                        // the else branch, so after a grant the user taps scan again.
                        if (!cameraRequester.hasPermissions(permissions)) {
                            AlertDialog.Builder(this@BenefitPackageActivity)
                                .setMessage("应用需要申请相机权限用于扫描二维码")
                                .setPositiveButton("申请权限") { _, _ ->
                                    cameraRequester.explanationDialog.setExplanation("相机(摄像头)：打开相机扫描二维码")
                                    cameraRequester.checkAndRequest(permissions)
                                }
                                .setNegativeButton("取消", null)
                                .show()
                        } else {
                            scanQrLauncher.launch(Intent(this@BenefitPackageActivity, ScanQrCodeActivity::class.java))
                            // The result comes back asynchronously after launch, so this
                            // assignment is in place when the handler reads it.
                            activeBenefitPackage = binding.item
                        }
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
            return ViewHolder(binding)
        }
        
        /**
         * A null list counts as zero rows.
         */
        override fun getItemCount(): Int = viewModel.list.value?.size ?: 0
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding only happens for positions below getItemCount, which is zero when the list
            // is null.
            val list = viewModel.list.value!!
            val item = list[position]
            holder.itemBinding.item = item
            // createTime and expireTime must be non-null, or binding throws.
            holder.itemBinding.tvCreateTime.text = "发送时间：${dateFormat.format(item.createTime!!)}"
            holder.itemBinding.tvExpireTime.text = "过期时间：${dateFormat.format(item.expireTime!!)}"
            // Margins are reset on every bind because views are recycled; without the else
            // branches, a reused view would keep a margin from a first or last position.
            val params = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // With three items, position 0 gets a 6dp top margin, position 2 a 4dp bottom margin
            // and position 1 none; with a single item this branch wins, so it gets no bottom
            // margin.
            if (position == 0) {
                params.topMargin = UiUtils.dpToPx(6f)
                params.bottomMargin = 0
            } else if (position == itemCount - 1) {
                params.topMargin = 0
                params.bottomMargin = UiUtils.dpToPx(4f)
            } else {
                params.topMargin = 0
                params.bottomMargin = 0
            }
            holder.itemBinding.root.layoutParams = params
            // Applies the pending item binding now, so the row is complete before layout.
            holder.itemBinding.executePendingBindings()
        }
    }
}
