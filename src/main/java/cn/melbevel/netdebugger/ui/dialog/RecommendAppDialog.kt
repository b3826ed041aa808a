/*
 * Lists recommended apps in a vertical RecyclerView inside a dialog 85% of the screen width. Each
 * row binds one RecommendApp and loads its icon through Glide. Tapping a row sends the user to an
 * app market for that package. The cancel button only closes the dialog, while the exit button
 * finishes the host activity.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.entity.RecommendApp
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.RecommendAppDialogBinding
import cn.melbevel.netdebugger.databinding.RecommendAppItemBinding

import com.bumptech.glide.Glide

class RecommendAppDialog(
    activity: Activity,
    private val apps: List<RecommendApp>,
    binding: RecommendAppDialogBinding = RecommendAppDialogBinding.inflate(activity.layoutInflater, null, false)
) :
    BaseDialog<RecommendAppDialog>(activity, binding.root) {
    init {
        val width = (UiUtils.getDisplayScreenWidth() * 0.85).toInt()
        setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = Adapter()
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnExit.setOnClickListener {
            activity.finish()
        }
    }

    private inner class ViewHolder(val itemBinding: RecommendAppItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                RecommendAppItemBinding.inflate(activity.layoutInflater, parent, false)
            // The listener is attached once per holder and reads binding.app at tap time, so after
            // recycling it uses whichever app onBindViewHolder set last.
            binding.root.setOnClickListener {
                try {
                    // A missing package name, markets list or detail URL throws from the !! inside
                    // the try, as does a failed navigation, and the tap then has no effect.
                    MarketUtil.navigateToAppMarket(
                        activity,
                        binding.app!!.packageName!!,
                        binding.app!!.markets!!,
                        binding.app!!.detailUrl!!
                    )
                } catch (e: Exception) {
                }
            }
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return apps.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val app = apps[position]
            holder.itemBinding.app = app
            // Rows without an icon URL skip loading entirely.
            if (app.iconUrl != null) {
                Glide.with(activity)
                    .load(app.iconUrl)
                    .into(holder.itemBinding.ivIcon)
            }
        }
    }
}
