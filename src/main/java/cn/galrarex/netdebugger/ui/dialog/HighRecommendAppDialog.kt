/*
 * Presents one recommended app as a bottom sheet covering 95% of the screen height. It shows the
 * app's name in the title, its introduction text and an auto-looping banner of its images loaded
 * by Glide. The nested Adapter turns each image URL into a SimplePicItemBinding page. The two
 * buttons defer to the caller's Callback, whose Boolean result decides whether the dialog closes.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.HighRecommendAppDialogBinding
import cn.galrarex.netdebugger.databinding.SimplePicItemBinding
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HighRecommendAppDialog(
    activity: Activity,
    recommendApp: RecommendApp,
    callback: Callback,
    binding: HighRecommendAppDialogBinding =
        HighRecommendAppDialogBinding.inflate(activity.layoutInflater),
) : BaseDialog<HighRecommendAppDialog>(activity, binding.root) {
    init {
        setSize(UiUtils.getScreenWidth(), (UiUtils.getScreenHeight() * 0.95).toInt())
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        binding.titleText.text = "推荐一款很实用的APP——${recommendApp.name}"
        // A null detail only leaves the introduction blank here. The banner setup below
        // dereferences detail and imageUrls with !!, though, so both must be non-null or
        // construction throws a NullPointerException.
        binding.introductionText.text = recommendApp.detail?.introduction
        binding.bannerView.setAdapter(Adapter(activity))
        // Sets 4dp page corners, a 10dp reveal of the neighbouring pages on each side and a 500ms
        // scroll. create() then hands over the URL list as banner data, and startLoop begins
        // auto-scrolling.
        binding.bannerView.setRoundCorner(UiUtils.dp2px(4f))
            .setRevealWidth(UiUtils.dp2px(10f), UiUtils.dp2px(10f))
            .setScrollDuration(500)
            .setPageStyle(8)
            .create(recommendApp.detail!!.imageUrls!!)
        binding.bannerView.startLoop()
        binding.ignoreButton.setOnClickListener {
            if (callback.onIgnore()) {
                dismiss()
            }
        }
        binding.viewDetailButton.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }

    /**
     * A method returning false keeps the dialog open, so the caller can handle the click without
     * closing it.
     */
    interface Callback {
        /**
         * 忽略推荐，返回true点击按钮后会关闭弹窗
         */
        fun onIgnore(): Boolean

        /**
         * 查看详情，返回true点击按钮后会关闭弹窗
         */
        fun onViewDetail(): Boolean
    }

    private class ViewHolder(
        val itemBinding: SimplePicItemBinding
    ) : BaseViewHolder<Any>(itemBinding.root) {
    }

    private class Adapter(val context: Context) : BaseBannerAdapter<Any>() {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.simple_pic_item
        }

        override fun createViewHolder(parent: ViewGroup, itemView: View?, viewType: Int): BaseViewHolder<Any> {
            return ViewHolder(SimplePicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Each banner item is used as a URL through toString(). A null item throws, and holders of
         * any other type are left unbound.
         */
        override fun bindData(holder: BaseViewHolder<Any>?, data: Any?, position: Int, pageSize: Int) {
            if (holder is ViewHolder) {
                Glide.with(context).load(data!!.toString()).into(holder.itemBinding.imageView)
            }
        }

    }
}
