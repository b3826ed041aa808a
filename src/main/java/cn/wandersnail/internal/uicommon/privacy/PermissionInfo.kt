package cn.wandersnail.internal.uicommon.privacy

/**
 * 权限信息
 */
data class PermissionInfo(
    /**
     * 权限名称
     */
    val name: String,
    /**
     * 显示文字
     */
    val displayName: String,
    
    /**
     * 权限描述
     */
    val description: String
) {
    /**
     * 是否已经获得权限
     */
    var enabled = false
}
