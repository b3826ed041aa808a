package cn.wandersnail.internal.uicommon.login

/**
 * 登录页面实现的监听，与[LoginCallback]回调相同
 */
interface LoginListener : LoginCallback
