package org.nordaren.easyads.bean

/**
 * 展示控制器
 */
data class ShowCtrl(
    val interval: Int,
    val dailyMax: Int,
)
