/*
 * Lists recommended apps in a dialog and opens an app market page when a row is tapped. A
 * RecyclerView with the inner Adapter renders the constructor's apps list. Each row's data binding
 * holds its RecommendApp, which the click handler reads back at tap time. Cancel only closes the
 * dialog, while exit finishes the host activity.
 */
package cn.galrarex.netdebugger.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.netdebugger.databinding.RecommendAppDialogBinding
import cn.galrarex.netdebugger.databinding.RecommendAppItemBinding
import com.bumptech.glide.Glide

/**
 * 推荐应用提示框
 */
class XieNetRecommendAppDialog(
    activity: Activity,
    private val apps: List<RecommendApp>,
    binding: RecommendAppDialogBinding = RecommendAppDialogBinding.inflate(activity.layoutInflater, null, false),
) : BaseDialog<XieNetRecommendAppDialog>(activity, binding.root) {
    init {
        // 85% of the screen width, truncated, e.g. 1080 px gives 918 px.
        setSize((UiUtils.getScreenWidth() * 0.85).toInt(), -2)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = Adapter()
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvExit.setOnClickListener {
            activity.finish()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = apps.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = apps[position]
            holder.itemBinding.app = app
            // When iconUrl is null, no image load is started for that row.
            app.iconUrl?.let {
                Glide.with(activity).load(it).into(holder.itemBinding.icon)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = ViewHolder(RecommendAppItemBinding.inflate(activity.layoutInflater, parent, false))
            // The listener is attached once per holder. It reads the binding's current app, so it
            // follows whatever row the holder was last bound to.
            holder.itemBinding.root.setOnClickListener {
                try {
                    holder.itemBinding.app?.let {
                        // A null pkgName makes !! throw. The catch swallows that and any error
                        // from the market launch, so the tap simply does nothing.
                        MarketUtil.navigateToAppMarket(this@XieNetRecommendAppDialog.activity, it.pkgName!!, it.detailUrl, it.defaultDetailUrl)
                    }
                } catch (e: Exception) {
                }
            }
            return holder
        }
    }

    private inner class ViewHolder(val itemBinding: RecommendAppItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
