/*
 * Converts an AdData2 ad-config response into an EasyAdsData by feeding each of its lists into one
 * EasyAdsData.Builder and then building it. GroMore app entries, ad codes, show controls and
 * normal ad apps are added in that order. Null lists are skipped and null fields get fixed
 * defaults. A Throwable from build() is logged and turned into a null result instead of
 * propagating.
 */
package cn.galrarex.netdebugger.util

import cn.wandersnail.internal.api.entity.resp.AdData2
import cn.galrarex.netdebugger.MyApp
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.bean.GroMoreCode
import org.nordaren.easyads.bean.NormalAdApp

object AdUtil {

    /**
     * Entries named pangle set the builder's GroMore app itself, and only when their app id is
     * non-empty. Every other entry becomes a separate ADN. A null requestType falls back to
     * GroMore.
     */
    fun toEasyAdsData(data: AdData2): EasyAdsData? {
        val builder = EasyAdsData.Builder()
        builder.setRequestType(data.requestType ?: "GroMore")
        data.groMoreAppList?.forEach {
            if (it.adnName == "pangle") {
                if (!it.adnAppId.isNullOrEmpty()) {
                    builder.setGroMoreApp(it.adnAppId!!, it.enabled == true)
                }
            } else {
                builder.addGroMoreADN(GroMoreADN().apply {
                    setId(it.adnId ?: "")
                    setAppId(it.adnAppId ?: "")
                    setName(it.adnName ?: "")
                    setAppKey(it.adnAppKey ?: "")
                    setEnabled(it.enabled == true)
                })
            }
        }
        //添加广告
        data.groMoreCodeList?.forEach {
            builder.addGroMoreCode(GroMoreCode().apply {
                setEnabled(it.enabled == true)
                setType(it.type ?: "")
                setCodeId(it.codeId ?: "")
                setRenderType(it.renderType ?: 0)
                setAspectRatio(it.aspectRatio ?: "")
                if (it.bottomCode != null) {
                    setBottomCode(GroMoreCode.BottomCode().apply {
                        setCodeId(it.bottomCode!!.codeId ?: "")
                        setAppId(it.bottomCode!!.appId ?: "")
                        setAppKey(it.bottomCode!!.appKey ?: "")
                        setAdnName(it.bottomCode!!.adnName ?: "")
                    })
                }
            })
        }
        //添加广告展示控制
        data.showCtrlList?.forEach {
            // Show controls without a type are dropped. A missing interval defaults to 60 and a
            // missing daily max to -1.
            if (!it.type.isNullOrEmpty()) {
                builder.addShowCtrl(
                    it.type!!,
                    it.interval ?: 60,
                    it.dailyMax ?: -1
                )
            }
        }
        val gson = MyApp.gson
        data.normalAdAppList?.forEach {
            // Round-trips the entry through Gson so that fields with matching names carry over
            // into NormalAdApp. It then copies adnAppId and adnAppKey, whose names differ, into
            // appId and appKey. This local shadows the data parameter.
            val data = gson.fromJson(gson.toJson(it), NormalAdApp::class.java)
            data.appId = it.adnAppId
            data.appKey = it.adnAppKey
            builder.addNormalAdApp(data)
        }
        return try {
            builder.build()
        } catch (e: Throwable) {
            EasyAds.logger.d("EasyAds广告配置填充失败")
            null
        }
    }
}
