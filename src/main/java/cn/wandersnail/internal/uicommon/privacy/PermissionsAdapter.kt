/*
 * Binds a list of permission entries into a RecyclerView and refreshes each entry's granted flag
 * from the requester every time its row is bound. Tapping a row's status view opens a system
 * settings page chosen by the permission name and the Android version. The adapter does not
 * request permissions itself, so the caller must rebind the rows, for example on resume, to show
 * changes made on those pages.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.helper.PermissionsRequester
import cn.wandersnail.internal.uicommon.databinding.PermissionItemBinding

class PermissionsAdapter(
    private val context: Context,
    private val permissionsRequester: PermissionsRequester,
    private val list: List<PermissionInfo>
) : RecyclerView.Adapter<PermissionsAdapter.ViewHolder>() {
    class ViewHolder(val binding: PermissionItemBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun getItemCount() = list.size
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Granted state is recomputed on each bind rather than cached, so notifyDataSetChanged is
        // enough to show changes made in settings. The result is written back into the shared
        // PermissionInfo object.
        item.enabled = permissionsRequester.hasPermissions(mutableListOf(item.name))
        holder.binding.item = item
        // Only the final position gets last = true; with a single item, that row is both first and
        // last.
        holder.binding.last = position == list.size - 1
        holder.binding.executePendingBindings()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = PermissionItemBinding.inflate(inflater, parent, false)
        // The listener reads binding.item at click time, so it follows whichever item the recycled
        // holder is currently bound to.
        binding.tvStatus.setOnClickListener {
            // All-files access has its own settings page only from Android 11 (R) on; on older
            // versions this permission falls through to the last branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && binding.item!!.name == Manifest.permission.MANAGE_EXTERNAL_STORAGE) {
                context.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${context.packageName}")))
            } else if (binding.item!!.name == Manifest.permission.WRITE_SETTINGS) {
                // WRITE_SETTINGS goes to the write-settings page without any version check.
                context.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:${context.packageName}")))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && binding.item!!.name == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
                //8.0至10.0进入安装未知应用的设置页
                val uri = Uri.parse("package:${context.packageName}")
                context.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri))
            } else {
                // Every other case, including install-packages on Android 11 and above, opens this
                // app's details page, addressed with the package scheme and this app's package
                // name.
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                })
            }
        }
        return ViewHolder(binding)
    }
}
