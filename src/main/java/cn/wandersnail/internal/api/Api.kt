/*
 * Wraps a fixed set of backend endpoints behind one lazily created singleton, and also keeps a
 * client IP and its geolocation cached in MMKV. Most calls go through postBySecretBody,
 * deleteBySecretBody or getRespSecretBody. These read every response as a String and pass it to
 * SecretRespBodyCallback. They encrypt JSON request bodies with an AES key and IV derived from the
 * package name and the request's timestamp header, unless the transmission config turns this off.
 * Callback and SimpleCallback turn typed responses into the success, code and message triples the
 * caller receives. Some wrappers also refresh the cached LoginVO or AppUniversal. initialize must
 * run before anything that touches MMKV, the application or initDataProvider.
 */
package cn.wandersnail.internal.api

import android.app.Application
import android.content.Context
import adapter.DateAdapter
import cn.wandersnail.commons.util.HashUtil
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.HttpClient
import cn.wandersnail.http.RequestOptions
import cn.wandersnail.http.converter.JsonParserType
import cn.wandersnail.internal.api.callback.NetCallback
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.ApiRespCache
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.EmailLoginReq
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq
import cn.wandersnail.internal.api.entity.resp.AdData2
import cn.wandersnail.internal.api.entity.resp.AdData2Resp
import cn.wandersnail.internal.api.entity.resp.AphorismEn
import cn.wandersnail.internal.api.entity.resp.AphorismEnResp
import cn.wandersnail.internal.api.entity.resp.AppConfigResp
import cn.wandersnail.internal.api.entity.resp.AppDownloadInfo
import cn.wandersnail.internal.api.entity.resp.AppDownloadInfoResp
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppGoodsResp
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.BirthdayFlower
import cn.wandersnail.internal.api.entity.resp.BirthdayFlowerResp
import cn.wandersnail.internal.api.entity.resp.BirthdayPassword
import cn.wandersnail.internal.api.entity.resp.BirthdayPasswordResp
import cn.wandersnail.internal.api.entity.resp.BooleanResp
import cn.wandersnail.internal.api.entity.resp.BoundAccount
import cn.wandersnail.internal.api.entity.resp.BoundAccountResp
import cn.wandersnail.internal.api.entity.resp.CalendarResp
import cn.wandersnail.internal.api.entity.resp.CalendarVO
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfoResp
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResultResp
import cn.wandersnail.internal.api.entity.resp.CurrencyExchangeRates
import cn.wandersnail.internal.api.entity.resp.CurrencyExchangeRatesResp
import cn.wandersnail.internal.api.entity.resp.DataResp
import cn.wandersnail.internal.api.entity.resp.DouYinAccessToken
import cn.wandersnail.internal.api.entity.resp.DouYinAccessTokenResp
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.api.entity.resp.FeedbackResp
import cn.wandersnail.internal.api.entity.resp.Goods
import cn.wandersnail.internal.api.entity.resp.GoodsInfoResp
import cn.wandersnail.internal.api.entity.resp.HttpTransmissionConfig
import cn.wandersnail.internal.api.entity.resp.IcpInfo
import cn.wandersnail.internal.api.entity.resp.IcpInfoListResp
import cn.wandersnail.internal.api.entity.resp.Idiom
import cn.wandersnail.internal.api.entity.resp.IdiomResp
import cn.wandersnail.internal.api.entity.resp.LoginResp
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.LongResp
import cn.wandersnail.internal.api.entity.resp.Message
import cn.wandersnail.internal.api.entity.resp.MessageResp
import cn.wandersnail.internal.api.entity.resp.OilPrice
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.OrderResp
import cn.wandersnail.internal.api.entity.resp.PhoneNumState
import cn.wandersnail.internal.api.entity.resp.PhoneNumStateResp
import cn.wandersnail.internal.api.entity.resp.PhoneWebTool
import cn.wandersnail.internal.api.entity.resp.PhoneWebToolResp
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecord
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordResp
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfoResp
import cn.wandersnail.internal.api.entity.resp.Resp
import cn.wandersnail.internal.api.entity.resp.RiddleBrain
import cn.wandersnail.internal.api.entity.resp.RiddleBrainResp
import cn.wandersnail.internal.api.entity.resp.StringResp
import cn.wandersnail.internal.api.entity.resp.TodayOilPriceResp
import cn.wandersnail.internal.api.entity.resp.UserConsumables
import cn.wandersnail.internal.api.entity.resp.UserConsumablesResp
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.UserInfoResp
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.api.entity.resp.WXAccessToken
import cn.wandersnail.internal.api.entity.resp.WXAccessTokenResp
import cn.wandersnail.internal.api.entity.resp.XieHouYu
import cn.wandersnail.internal.api.entity.resp.XieHouYuResp
import cn.wandersnail.internal.api.entity.resp.ZodiacPairing
import cn.wandersnail.internal.api.entity.resp.ZodiacPairingResp
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.SecretUtil
import cn.wandersnail.internal.utils.SysInfoUtil
import com.talberix.ipgeo.IPGeo
import com.talberix.ipgeo.MultiChannelIpGeoRequester
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import config.ApiConfig
import converter.StringResponseConverter
import org.json.JSONObject
import java.util.Date

/**
 * Holds the shared Gson, response cache, HTTP helper and IP geolocation state used by every
 * request method below.
 */
class Api {
    /**
     * Parses and writes dates as "yyyy-MM-dd HH:mm:ss", and registers DateAdapter for Date fields;
     * decryptSecretData and encryptRequestBody use this same instance.
     */
    private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(Date::class.java, DateAdapter()).create()
    internal val cache = Cache()
    /**
     * SimpleApi is given this instance, a value of 20 and the shared cache, so both objects see
     * the same cached entries.
     */
    internal val simpleApi = SimpleApi(Api@ this, 20, this.cache)
    /**
     * Assembled by the geo listener in init from the most likely results, or restored from the
     * MMKV entry for the current IP; it stays empty until one of these succeeds.
     */
    var ipGeoAddress = ""
        internal set
    /**
     * Kotlin already generates getIpGeoAddress() for the property, so this explicit function is
     * renamed on the JVM to ipGeoAddressOf to avoid a signature clash.
     */
    @JvmName("ipGeoAddressOf") fun getIpGeoAddress() = ipGeoAddress
    /**
     * Filled only by the IPGeo callback in init; tryGetIpGeoInfo and uploadDeviceInfo skip their
     * IP-based steps while it is empty.
     */
    var ipAddress = ""
        internal set
    var ipGeoProvince = ""
        internal set
    var ipGeoCity = ""
        internal set
    /**
     * Kept only after getClientId gets a 32-character id; until then it stays empty, so every call
     * tries again.
     */
    private var clientId = ""
    /**
     * Its listener is set in init; requests are started only from tryGetIpGeoInfo.
     */
    private val ipGeoRequester = MultiChannelIpGeoRequester()
    /**
     * Set once in initialize; until then getAppFirstRunTimestamp returns 0, and getClientId,
     * getCurrencyCnNames and tryGetIpGeoInfo do nothing.
     */
    var application: Application? = null
        private set
    /**
     * When this is null or its encrypted flag is null or true, request bodies are encrypted; only
     * an explicit false sends plain JSON. initialize copies it from the cached AppUniversal.
     */
    internal var httpTransConfig: HttpTransmissionConfig? = null
        set(value) {
            field = value
            Logger.d("NET-API", "http传输加密：${value?.encrypted}")
        }
    /**
     * Supplies the MMKV store, the base URL, the log switch and the policy-agreed check; getMMKV
     * throws until initialize has set it.
     */
    private var initDataProvider: ApiConfig? = null
    
    companion object {
        private var instance: Api? = null
        
        /**
         * Creates the single instance lazily with a check, a lock on the class, and a second
         * check, so callers racing at first use normally end up sharing one object.
         */
        fun instance(): Api {
            if (instance == null) {
                synchronized(Api::class) {
                    if (instance == null) {
                        instance = Api()
                    }
                }
            }
            return instance!!
        }
        
        /**
         * These shortcuts also create the singleton on first use, which runs the init block and
         * its IP lookup.
         */
        fun cache(): Cache {
            return instance().cache
        }
        
        fun simpleApi(): SimpleApi {
            return instance().simpleApi
        }
        
        fun gson(): Gson {
            return instance().gson
        }
    }
    
    /**
     * Starts a client-IP lookup as soon as the object is built. When the IP arrives, any cached
     * geo entry for it fills the geo fields at once. tryGetIpGeoInfo then refreshes them only if
     * the entry is missing or older than a day.
     */
    init {
        IPGeo().getClientIp {
            if (it != null) {
                ipAddress = it
                // Reads MMKV through getMMKV, so this needs initialize to have set
                // initDataProvider before the IP callback fires.
                var geoInfo = getIpGeoFromCache(it)
                if (geoInfo != null) {
                    ipGeoAddress = geoInfo.address ?: ""
                    ipGeoProvince = geoInfo.province ?: ""
                    ipGeoCity = geoInfo.city ?: ""
                    Logger.d("NET-API", "从缓存加载IP定位：$ipGeoAddress")
                }
                tryGetIpGeoInfo()
            }
        }
        // Runs whenever the multi-channel requester has new results. It rebuilds the address from
        // the best result, adds detail from the runner-up, and saves the outcome with the current
        // time so isGeoCacheExpired can age it.
        ipGeoRequester.listener = object : MultiChannelIpGeoRequester.OnResultChangeListener { override fun onResultChange() {
            val list = ipGeoRequester.getMostLikelyResults()
            if (list.isNotEmpty()) {
                val firstGeoInfo = list[0]
                // The address starts as province + city + district of the first result; the stored
                // province and city always come from this first result.
                var geo = firstGeoInfo.province + firstGeoInfo.city + firstGeoInfo.district
                ipGeoProvince = firstGeoInfo.province
                ipGeoCity = firstGeoInfo.city
                if (list.size >= 2) {
                    val secondGeoInfo = list[1]
                    // The second result's district and city have their administrative suffix
                    // characters removed before the containment checks. For example, a city of "Z"
                    // plus a suffix becomes "Z", so it is only appended when "Z" is not already in
                    // the address.
                    val district = secondGeoInfo.district.replace("市", "").replace("区", "")
                        .replace("县", "").replace("州", "")
                    val city = secondGeoInfo.city.replace("市", "").replace("区", "")
                        .replace("县", "").replace("州", "")
                    // The full, unstripped name is appended. If stripping leaves an empty string,
                    // contains is true and nothing is appended.
                    if (!geo.contains(city)) {
                        geo += secondGeoInfo.city
                    }
                    if (!geo.contains(district)) {
                        geo += secondGeoInfo.district
                    }
                }
                ipGeoAddress = geo
                // The cached entry is keyed by ipAddress as it is at this moment, and the time
                // field drives the 24-hour expiry check.
                cacheIpGeo(IpGeoCache().also {
                    it.ip = ipAddress
                    it.province = ipGeoProvince
                    it.city = ipGeoCity
                    it.address = geo
                    it.time = System.currentTimeMillis()
                })
                Logger.d("NET-API", "IP定位：$geo")
            }
        }}
    }
    
    /**
     * Stores the entry as Gson JSON under "ipgeoinfo_" plus the IP, so each IP has one entry and a
     * new save replaces the old one.
     */
    internal fun cacheIpGeo(info: IpGeoCache) {
        getMMKV().encode("ipgeoinfo_${info.ip}", gson.toJson(info))
        Logger.d("NET-API", "缓存定位IP定位信息")
    }
    
    /**
     * Returns the body string to send: AES-encrypted JSON by default, plain JSON when the config
     * disables encryption, or null if encryption throws. The timestamp header must already be in
     * requestOptions, or the !! throws. The same options object must then be used for the request,
     * so the timestamp sent matches the one used for the key.
     */
    private fun encryptRequestBody(requestOptions: RequestOptions, data: Any?): String? {
        val timestamp = requestOptions.headers[simpleApi.getTimestampHeaderName()]!!
        return if (httpTransConfig?.encrypted != false) {
            val salt = AppInfoUtil.getPackageName() + timestamp
            val hex = HashUtil.getMD5Code(salt)
            // MD5 hex is 32 characters and mod is 0..15 for non-negative timestamps. For example,
            // a timestamp of 37 gives mod 5, so the key is hex[5,21) and the IV is hex[11,27).
            // With mod 0 the key is the first half and the IV is the second half.
            val mod = (timestamp.toLong() % 16).toInt()
            val key = hex.substring(mod, mod + 16)
            val iv = hex.substring(16 - mod, 32 - mod)
            try {
                SecretUtil.aesEncrypt(gson.toJson(data), key, iv)
            } catch (e: Exception) {
                null
            }
        } else {
            gson.toJson(data)
        }
    }
    
    /**
     * Returns null when there is no entry, the entry is empty, or the JSON fails to parse, so a
     * corrupt entry behaves like a missing one.
     */
    internal fun getIpGeoFromCache(ip: String): IpGeoCache? {
        val ipGeoJson = getMMKV().decodeString("ipgeoinfo_$ip")
        if (ipGeoJson != null && ipGeoJson.isNotEmpty()) {
            try {
                return gson.fromJson(ipGeoJson, IpGeoCache::class.java)
            } catch (e: Exception) {
            }
        }
        return null
    }
    
    /**
     * The wrapper receives the raw String response together with the target class and the caller's
     * callback; it produces the typed result from that string.
     */
    private fun <T : Any> getSecretRespBodyCallback(
        cls: Class<T>,
        callback: NetCallback<T>?
    ): NetCallback<String> {
        return SecretRespBodyCallback(callback, this, cls, String::class.java)
    }
    
    /**
     * Counts as expired when no address is loaded yet, when the current IP has no cached entry, or
     * when the entry is over 24 h old (86,400,000 ms). A null time counts as 0, so it is always
     * expired.
     */
    private fun isGeoCacheExpired(): Boolean {
        if (ipGeoAddress.isNotEmpty()) {
            val geoInfo = getIpGeoFromCache(ipAddress)
            if (geoInfo != null) {
                return System.currentTimeMillis() - (geoInfo.time ?: 0) > 24L * 60 * 60 * 1000
            }
        }
        return true
    }
    
    /**
     * Shared by all loginBy* methods; every login uses postBySecretBody with LoginResp and a
     * LoginCallback tagged with the platform name.
     */
    private fun login(
        uri: String,
        data: Any?,
        platformName: String,
        callback: RespDataCallback<LoginVO>?
    ) {
        // the request body holds credentials, so only the platform is logged
        Logger.d("NET-API", "登录请求：$platformName")
        postBySecretBody(uri, data, LoginResp::class.java, LoginCallback(callback, platformName, this, LoginResp::class.java))
    }
    
    /**
     * APP新版本下载通知
     *
     * @param info
     * @param callback
     */
    fun notifyDownloadAppNewApk(info: VersionInfo, callback: RespCallback? = null) {
        // The callback is optional; with null, NotifyDownloadAppNewApkCallback is still built
        // around it.
        postBySecretBody(
            "/app/newversion/downloaded/notify", info, Resp::class.java, SimpleCallback(
                Resp::class.java, "APP新版本下载通知失败", NotifyDownloadAppNewApkCallback(callback)
            )
        )
    }
    
    /**
     * Builds the goodsId and quantity map used by every placeOrderBy* method; only the path
     * differs between payment channels.
     */
    private fun placeOrderBySecretBody(
        path: String,
        goodsId: Int,
        quantity: Int,
        callback: RespDataCallback<OrderData>
    ) {
        val data: MutableMap<String, Any?> = HashMap()
        data["goodsId"] = goodsId
        data["quantity"] = quantity
        postBySecretBody(path, data, OrderResp::class.java, Callback(OrderResp::class.java, "下单失败", callback))
    }
    
    /**
     * Starts a network geo lookup only when all of these hold: the IP is known, initialize has
     * run, the cache is stale, and the policy has been agreed. It is called from the IP callback,
     * from initialize and from onPolicyAgreed, so whichever of these arrives last triggers the
     * lookup.
     */
    private fun tryGetIpGeoInfo() {
        if (ipAddress.isNotEmpty() && application != null) {
            if (isGeoCacheExpired()) {
                if (initDataProvider != null && initDataProvider!!.policyAgreed()) {
                    ipGeoRequester.request(application!!, ipAddress, true)
                }
            }
        }
    }
    
    /**
     * 激活CDKEY
     *
     * @param key
     * @param callback
     */
    fun activeCDKey(key: String, callback: RespCallback) {
        // Sent as a plain form with a JSON response converter rather than through the
        // encrypted-body path.
        simpleApi.postForm(
            "/trade/cdkey/active", mapOf(Pair("key", key)),
            JsonRespConverter(Resp::class.java), SimpleCallback(Resp::class.java, "激活失败", callback)
        )
    }
    
    /**
     * 绑定手机
     *
     * @param phone
     * @param code
     * @param callback
     */
    fun bindPhone(phone: String, code: String?, callback: RespDataCallback<List<BoundAccount>>) {
        // The verification code is only included when it is non-blank, so a null or whitespace
        // code sends only the phone number.
        val data: MutableMap<String, String> = HashMap()
        data["phone"] = phone
        if (code != null && code.isNotBlank()) {
            data["code"] = code
        }
        postBySecretBody(
            "/auth/bind/phone", data, BoundAccountResp::class.java, Callback(
                BoundAccountResp::class.java, "绑定失败", object : RespDataCallback<List<BoundAccount>> {
                    override fun onResponse(success: Boolean, code: Int, msg: String, data: List<BoundAccount>?) {
                        // On a successful, non-empty result, the cached LoginVO's bound accounts
                        // are replaced and the LoginVO is cached again before the caller is told;
                        // no cached login means no change.
                        if (success && data != null && data.isNotEmpty()) {
                            cache.get(LoginVO::class.java)?.run {
                                boundAccounts = data
                                cache.cache(this)
                            }
                        }
                        callback.onResponse(success, code, msg, data)
                    }
                })
        )
    }
    
    /**
     * 对调用api接口返回的数据进行缓存
     *
     * @param cache 缓存信息
     * @param callback
     */
    fun cacheApiResp(cache: ApiRespCache, callback: RespCallback?) {
        // With a null callback the request is still sent, but nothing receives its result.
        postBySecretBody(
            "/3part/cacheapiresp", cache, Resp::class.java, if (callback == null) null
            else SimpleCallback(Resp::class.java, "API响应缓存失败", callback)
        )
    }
    
    /**
     * 获取老黄历信息
     *
     * @param callback
     */
    fun calendar(callback: RespDataCallback<List<CalendarVO>>) {
        getRespSecretBody(
            "/3part/calendar",
            CalendarResp::class.java,
            Callback(CalendarResp::class.java, "老黄历查询失败", callback)
        )
    }
    
    /**
     * 能否调起支付
     *
     * @param debug 调试用，true则忽略首次使用免费时长，直接按开关状态判断
     * @return
     */
    fun canPay(debug: Boolean): Boolean {
        // Returns false when no AppUniversal has been cached yet, which is usually before
        // queryInitData has succeeded.
        val info = cache.get(AppUniversal::class.java) ?: return false
        val canPay = info.canPay == true
        val timestamp = getAppFirstRunTimestamp()
        val duration = (info.firstUseFreeDuration ?: 0).toLong()
        // Needs the server flag and either debug or enough time since first run. For example,
        // firstUseFreeDuration = 30 gives 30 × 60 × 1000 = 1,800,000 ms. A first-run timestamp of
        // 0 blocks this unless debug is set.
        val result = (timestamp != 0L && System.currentTimeMillis() - timestamp >= duration * 60 * 1000 || debug)
                && canPay
        Logger.d("NET-API", "canPay：time = $timestamp，duration = $duration，debug = $debug，canPay = $result")
        return result
    }
    
    /**
     * 能否展示广告
     *
     * @param debug 调试用，true则忽略首次使用免费时长，直接按开关状态判断
     * @return
     */
    fun canShowAd(debug: Boolean): Boolean {
        // Follows the same rule as canPay, but uses the canShowAd flag with the same shared
        // free-duration window.
        val info = cache.get(AppUniversal::class.java) ?: return false
        val canShowAd = info.canShowAd == true
        val timestamp = getAppFirstRunTimestamp()
        val duration = (info.firstUseFreeDuration ?: 0).toLong()
        val result = (timestamp != 0L && System.currentTimeMillis() - timestamp >= duration * 60 * 1000 || debug)
                && canShowAd
        Logger.d("NET-API", "canShowAd：time = $timestamp，duration = $duration，debug = $debug，canShowAd = $result")
        return result
    }
    
    /**
     * 注销账号
     *
     * @param callback
     */
    fun cancelAccount(callback: RespCallback) {
        simpleApi.delete(
            "/user/cancelaccount", JsonRespConverter(Resp::class.java), SimpleCallback(
                Resp::class.java, "注销失败", callback
            )
        )
    }
    
    /**
     * 检测手机号状态
     *
     * @param mobiles   要检测的手机号列表
     * @param callback
     */
    fun checkPhoneNumState(
        mobiles: List<String>,
        callback: RespDataCallback<List<PhoneNumState>>
    ) {
        postBySecretBody(
            "/phonenum/checkphonestatus", mobiles,
            PhoneNumStateResp::class.java, Callback(PhoneNumStateResp::class.java, "空号检测失败", callback)
        )
    }
    
    /**
     * 检查token有效性
     *
     * @param callback
     */
    fun checkTokenValidity(callback: RespCallback) {
        simpleApi.get(
            "/token/validity", JsonRespConverter(Resp::class.java), SimpleCallback(
                Resp::class.java, "token有效性查询失败", callback
            )
        )
    }
    
    /**
     * 个人商品消耗
     *
     * @param goodsId
     * @param num
     * @param callback
     */
    fun consumeUserConsumables(goodsId: Int, num: Int, callback: RespDataCallback<Long>) {
        // goodsId and num are placed straight into the query string; the response is plain JSON
        // parsed into LongResp.
        simpleApi.get(
            "/trade/userconsumables/consume?goodsId=$goodsId&num=$num",
            JsonRespConverter(LongResp::class.java),
            Callback(LongResp::class.java, "个人商品消耗失败", callback)
        )
    }
    
    /**
     * 解密数据
     *
     * @param timestamp
     * @param data
     * @return
     */
    @Throws(Exception::class)
    fun decryptData(timestamp: String?, data: String): String {
        // Uses the same key and IV derivation as encryptRequestBody, so the response timestamp
        // must be the one the server used. A missing timestamp and any AES failure both turn into
        // an Exception with a message.
        if (timestamp.isNullOrEmpty()) {
            throw Exception("响应数据解密失败：时间戳为空")
        }
        val salt = AppInfoUtil.getPackageName() + timestamp
        val hex = HashUtil.getMD5Code(salt)
        val mod = (timestamp.toLong() % 16).toInt()
        val key = hex.substring(mod, mod + 16)
        val iv = hex.substring(16 - mod, 32 - mod)
        return try {
            SecretUtil.aesDecrypt(data, key, iv)
        } catch (e: Exception) {
            throw Exception("响应数据解密失败：${e.message}")
        }
    }
    
    /**
     * 解密数据
     *
     * @param clazz
     * @param data
     * @param timestamp
     * @param <T>
     * @return
     */
    @Throws(Exception::class)
    fun <T : Any> decryptSecretData(clazz: Class<T>, data: String, timestamp: String?): T {
        val decryptData = decryptData(timestamp, data)
        // For String.class the decrypted text is returned as it is; any other class is parsed from
        // the decrypted JSON with the shared Gson.
        return if (clazz != String::class.java) gson.fromJson(decryptData, clazz) else decryptData as T
    }
    
    /**
     * Mirrors postBySecretBody with DELETE. Null data sends no body through simpleApi. Otherwise
     * the request is built with the same config that supplied the timestamp used for encryption.
     */
    fun <T : Any> deleteBySecretBody(
        path: String,
        data: Any?,
        cls: Class<T>,
        callback: NetCallback<T>?
    ) {
        val secretRespBodyCallback = getSecretRespBodyCallback(cls, callback)
        if (data == null) {
            simpleApi.delete(path, StringResponseConverter(), secretRespBodyCallback)
            return
        }
        val requestConfig = simpleApi.getRequestConfig()
        val json = encryptRequestBody(requestConfig, data)
        // An encryption failure is reported to the caller's callback, not the wrapper, and no
        // request is sent.
        if (json.isNullOrEmpty()) {
            callback?.onError(Throwable("请求发起失败：数据加密失败"))
            return
        }
        val builder = HttpClient.delete().configuration(requestConfig).url(simpleApi.baseUrl + path)
            .converter(StringResponseConverter()).body(json)
        builder.enqueue(secretRespBodyCallback)
    }
    
    /**
     * 获取广告数据
     *
     * @param targetSdk
     * @param callback
     */
    fun getAdData2(targetSdk: String, callback: RespDataCallback<AdData2>) {
        // Sent as an encrypted POST even though it only reads data.
        val data: MutableMap<String, String> = HashMap()
        data["targetSdk"] = targetSdk
        postBySecretBody("/ad/data2", data, AdData2Resp::class.java,
            Callback(AdData2Resp::class.java, "广告数据获取失败", callback))
    }
    
    /**
     * 获取APP新版本下载信息
     *
     * @param versionCode   要获取版本号的apk
     * @param callback
     */
    fun getAppDownloadInfo(versionCode: Long, callback: RespDataCallback<AppDownloadInfo>) {
        // Long versionCode goes into the JSON body as a number.
        postBySecretBody("/app/downinfo", mapOf(Pair("versionCode", versionCode)),
            AppDownloadInfoResp::class.java, Callback(AppDownloadInfoResp::class.java, "APP新版本下载信息获取失败", callback))
    }
    
    /**
     * 获取App首次运行时间戳
     *
     * @return
     */
    fun getAppFirstRunTimestamp(): Long {
        // Prefers the time saved in initialize. If that is 0, it falls back to the package's first
        // install time, and it returns 0 when no application is set or the lookup fails.
        return application?.run {
            var firstRunTimestamp =
                getSharedPreferences(packageName, Context.MODE_PRIVATE).getLong("_first_run_time", 0)
            if (firstRunTimestamp == 0L) {
                try {
                    val info = packageManager.getPackageInfo(packageName, 0)
                    firstRunTimestamp = info.firstInstallTime
                } catch (e: Exception) {
                    // ignore
                }
            }
            firstRunTimestamp
        } ?: 0
    }
    
    /**
     * 获取所有商品
     *
     * @param callback
     */
    fun getAppGoods(callback: RespDataCallback<List<AppGoods>>) {
        getRespSecretBody(
            "/goods/list/v2", AppGoodsResp::class.java,
            Callback(AppGoodsResp::class.java, "商品获取失败", callback)
        )
    }
    
    /**
     * 获取客户端ID
     */
    fun getClientId(): String? {
        // Returns the remembered id if there is one. Otherwise it asks SysInfoUtil only after
        // policy agreement and initialize. Ids that are not exactly 32 characters are neither kept
        // nor returned, so the result is null.
        if (clientId.isNotEmpty()) {
            return clientId
        } else {
            if (initDataProvider != null && initDataProvider!!.policyAgreed()) {
                if (application != null) {
                    val id = SysInfoUtil.getClientId(application!!) ?: ""
                    if (id.length == 32) {
                        clientId = id
                        return clientId
                    }
                }
            }
        }
        return null
    }
    
    /**
     * 读取currency_name_cn.json，货币符号作为键值，货币名称中文名作为值
     */
    fun getCurrencyCnNames(): Map<String, String> {
        // Keys with empty string values are dropped. A missing asset, bad JSON, or no application
        // all give an empty map, and only the first two are logged.
        return if (application != null) {
            try {
                application!!.assets.open("currency_name_cn.json").bufferedReader().use {
                    JSONObject(it.readText()).let { json ->
                        val result = HashMap<String, String>()
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = json.optString(key)
                            if (value.isNotEmpty()) {
                                result[key] = value
                            }
                        }
                        result
                    }
                }
            } catch (e: Exception) {
                Logger.e("NET-API", "读取货币符号中文对照失败：${e.message}")
                emptyMap()
            }
        } else emptyMap()
    }
    
    /**
     * 获取货币汇率
     *
     * @param callback
     */
    fun getCurrencyExchangeRates(callback: RespDataCallback<CurrencyExchangeRates>) {
        getRespSecretBody(
            "/curex/rate/all", CurrencyExchangeRatesResp::class.java,
            Callback(CurrencyExchangeRatesResp::class.java, "获取货币汇率失败", callback)
        )
    }
    
    /**
     * 获取抖音AccessToken
     *
     * @param code
     * @param callback
     */
    fun getDouYinAccessToken(code: String, callback: RespDataCallback<DouYinAccessToken>) {
        getRespSecretBody(
            "/douyin/accesstoken?code=$code", DouYinAccessTokenResp::class.java,
            Callback(DouYinAccessTokenResp::class.java, "抖音AccessToken获取失败", callback)
        )
    }
    
    /**
     * Throws until initialize has set initDataProvider; every IP geo cache read and write goes
     * through here.
     */
    fun getMMKV(): MMKV {
        return initDataProvider!!.mmkv
    }
    
    fun getMyFeedbacks(callback: RespDataCallback<List<Feedback>>) {
        simpleApi.get(
            "/feedback/list", JsonRespConverter(FeedbackResp::class.java),
            Callback(FeedbackResp::class.java, "我的反馈获取失败", callback)
        )
    }
    
    /**
     * 获取手机网页工具列表
     *
     * @param callback
     */
    fun getPhoneWebTools(callback: RespDataCallback<List<PhoneWebTool>>) {
        getRespSecretBody(
            "/webtools", PhoneWebToolResp::class.java,
            Callback(PhoneWebToolResp::class.java, "网页工具获取失败", callback)
        )
    }
    
    /**
     * 获取注册邀请奖励记录
     *
     * @param callback
     */
    fun getRegisterInviteAwardRecord(callback: RespDataCallback<RegisterInviteAwardRecord>) {
        getRespSecretBody(
            "/user/reginviaward", RegisterInviteAwardRecordResp::class.java,
            Callback(
                RegisterInviteAwardRecordResp::class.java,
                "查询奖励记录失败", callback
            )
        )
    }
    
    /**
     * GET with no request body; the response is read as a String and decoded by
     * SecretRespBodyCallback into cls.
     */
    fun <T : Any> getRespSecretBody(path: String, cls: Class<T>, callback: NetCallback<T>?) {
        val netCallback = getSecretRespBodyCallback(cls, callback)
        simpleApi.get(path, StringResponseConverter(), netCallback)
    }
    
    /**
     * 获取签到信息
     *
     * @param callback
     */
    fun getSignInfo(callback: RespDataCallback<ContinuousSignInInfo>) {
        getRespSecretBody("/signin/continuous/getinfo", ContinuousSignInInfoResp::class.java,
            Callback(ContinuousSignInInfoResp::class.java, "签到信息获取失败", callback))
    }
    
    /**
     * 获取用户信息
     *
     * @param forceRefresh  强制刷新
     * @param callback
     */
    fun getUserInfo(forceRefresh: Boolean, callback: RespDataCallback<UserDetailInfo>?) {
        // Unless forceRefresh is set, a cached UserDetailInfo is returned at once as success with
        // code 0 and no request is sent.
        if (!forceRefresh) {
            val cachedInfo = cache.get(UserDetailInfo::class.java)
            if (cachedInfo != null) {
                callback?.onResponse(true, 0, "ok", cachedInfo)
                return
            }
        }
        // UserInfoCallback is given this instance, so the fresh result can be handled against the
        // shared state.
        getRespSecretBody("/user/info/v2", UserInfoResp::class.java,
            UserInfoCallback(callback, this, UserInfoResp::class.java))
    }
    
    /**
     * 获取微信AccessToken
     *
     * @param code
     * @param callback
     */
    fun getWeiXinAccessToken(code: String, callback: RespDataCallback<WXAccessToken>) {
        getRespSecretBody(
            "/weixin/accesstoken?code=$code", WXAccessTokenResp::class.java,
            Callback(WXAccessTokenResp::class.java, "微信AccessToken获取失败", callback)
        )
    }
    
    /**
     * 初始化，仅需要初始化一次即可
     *
     * @param application
     * @param key
     * @param initDataProvider
     * @return true表示初始化成功，可用
     */
    fun initialize(application: Application, key: String, initDataProvider: ApiConfig): Boolean {
        // The first-run time is written before the already-initialized check, so it gets recorded
        // even when initialize is called again.
        application.run {
            //保存APP首次运行时间
            getSharedPreferences(
                packageName,
                Context.MODE_PRIVATE
            ).let { prefs ->
                if (prefs.getLong("_first_run_time", 0) == 0L) {
                    prefs.edit().putLong("_first_run_time", System.currentTimeMillis()).apply()
                }
            }
        }
        // A second call returns true without replacing the application, provider or base URL.
        if (simpleApi.isInitialized()) {
            return true
        }
        HttpClient.getInstance().getConfiguration().jsonParserType = JsonParserType.GSON
        this.application = application
        simpleApi.hasSim()
        // Must be set before simpleApi.initialize and tryGetIpGeoInfo, because both the policy
        // check and MMKV access read it.
        this.initDataProvider = initDataProvider
        IPGeo.setLogEnabled(initDataProvider.logEnabled())
        val initialize = simpleApi.initialize(application, key)
        if (initialize) {
            // The provider's base URL is used only when simpleApi has none after initializing, and
            // an empty provider value falls back to the default.
            if (simpleApi.baseUrl.isEmpty()) {
                val baseUrl = initDataProvider.baseUrl()
                simpleApi.baseUrl = baseUrl.ifEmpty { simpleApi.getDefaultBaseUrl() }
            }
        }
        tryGetIpGeoInfo()
        // Restores the encryption setting from the cached AppUniversal, so requests made before
        // queryInitData returns follow the last known config.
        cache.get(AppUniversal::class.java)?.run {
            this@Api.httpTransConfig = httpTransConfig
        }
        return initialize
    }
    
    /**
     * 是否需要登录
     *
     * @return true表示需要登录，false表示不是必须得登录
     */
    val isLoginRequired: Boolean
        get() {
            val loginVO = cache.get(LoginVO::class.java) ?: return true
            val expires = loginVO.expires
            // Login is needed when there is no cached login, no expiry, or less than an hour left.
            // For example, an expiry 30 minutes ahead gives 1,800,000 < 3,600,000, so the result
            // is true.
            return expires == null || expires - System.currentTimeMillis() < 60 * 60 * 1000
        }
    
    /**
     * 百度登录
     *
     * @param data
     * @param callback
     */
    fun loginByBaiDu(data: BaiDuLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/baidu", data, "百度", callback)
    }
    
    /**
     * 抖音登录
     *
     * @param data
     * @param callback
     */
    fun loginByDouYin(data: DouYinLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/douyin", data, "抖音", callback)
    }
    
    /**
     * 邮箱登录
     *
     * @param data
     * @param callback
     */
    fun loginByEmail(data: EmailLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v2/email", data, "邮箱", callback)
    }
    
    /**
     * QQ登录
     *
     * @param data
     * @param callback
     */
    fun loginByQQ(data: TencentLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v3/qq", data, "QQ", callback)
    }
    
    /**
     * 微博登录
     *
     * @param data
     * @param callback
     */
    fun loginByWeiBo(data: WeiBoLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v3/weibo", data, "微博", callback)
    }
    
    /**
     * 微信登录
     *
     * @param data
     * @param callback
     */
    fun loginByWeiXin(data: TencentLoginReq, callback: RespDataCallback<LoginVO>) {
        login("/login/v3/weixin", data, "微信", callback)
    }
    
    /**
     * 退出登录
     *
     * @param callback
     */
    fun logout(callback: RespCallback) {
        simpleApi.get(
            "/logout", JsonRespConverter(Resp::class.java), SimpleCallback(
                Resp::class.java, "退出登录失败", callback
            )
        )
    }
    
    /**
     * 隐私政策同意后回调，部分接口只有同意隐私政策后才能查询
     */
    fun onPolicyAgreed() {
        // Lets a lookup that was skipped before policy agreement start now, provided the IP and
        // application are already known.
        tryGetIpGeoInfo()
    }
    
    /**
     * 支付宝支付下单
     *
     * @param goodsId
     * @param quantity 数量
     * @param callback
     */
    fun placeOrderByAlipay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/alipay/placeorder/app", goodsId, quantity, callback)
    }
    
    /**
     * 微信支付下单
     *
     * @param goodsId
     * @param quantity 数量
     * @param callback
     */
    fun placeOrderByWXPay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/wxpay/placeorder/app", goodsId, quantity, callback)
    }
    
    /**
     * 迅虎支付宝支付
     *
     * @param goodsId
     * @param quantity 数量
     * @param callback
     */
    fun placeOrderByXunhuAlipay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/xunhupay/placeorder/alipay/h5", goodsId, quantity, callback)
    }
    
    /**
     * 支付宝下单
     *
     * @param goodsId
     * @param quantity 数量
     * @param callback
     */
    fun placeOrderByYunGouOSAlipay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/yungouos/alipay/placeorder/app", goodsId, quantity, callback)
    }
    
    /**
     * 微信下单
     *
     * @param goodsId
     * @param quantity 数量
     * @param callback
     */
    fun placeOrderByYunGouOSWXPay(goodsId: Int, quantity: Int, callback: RespDataCallback<OrderData>) {
        placeOrderBySecretBody("/trade/yungouos/wxpay/placeorder/h5", goodsId, quantity, callback)
    }
    
    /**
     * The path all encrypted-body calls take. Null data goes through simpleApi.post with no body.
     * Otherwise it takes a request config, encrypts with that config's timestamp, and sends the
     * body with the same config to baseUrl + path.
     */
    fun <T : Any> postBySecretBody(path: String, data: Any?, cls: Class<T>, callback: NetCallback<T>?) {
        val secretRespBodyCallback = getSecretRespBodyCallback(cls, callback)
        if (data == null) {
            simpleApi.post(path, StringResponseConverter(), secretRespBodyCallback)
            return
        }
        val requestConfig = simpleApi.getRequestConfig()
        val json = encryptRequestBody(requestConfig, data)
        // A null or empty result means encryption failed; the caller's callback gets onError and
        // no request is sent.
        if (json.isNullOrEmpty()) {
            callback?.onError(Throwable("请求发起失败：数据加密失败"))
            return
        }
        val builder = HttpClient.post().configuration(requestConfig).url(simpleApi.baseUrl + path)
            .converter(StringResponseConverter()).body(json)
        builder.enqueue(secretRespBodyCallback)
    }
    
    /**
     * 查询API响应缓存
     *
     * @param cache
     * @param callback
     */
    fun queryApiRespCache(cache: ApiRespCache, callback: RespDataCallback<String>) {
        // Uses the same path as cacheApiResp; only the expected response type differs, here a
        // string payload.
        postBySecretBody(
            "/3part/cacheapiresp", cache, StringResp::class.java, Callback(
                StringResp::class.java, "API响应缓存查询失败", callback
            )
        )
    }
    
    /**
     * 生日花语查询
     *
     * @param month 月
     * @param date  号
     * @param callback
     */
    fun queryBirthdayFlower(month: Int, date: Int, callback: RespDataCallback<BirthdayFlower>) {
        getRespSecretBody(
            "/3part/birthday/flower?month=$month&date=$date", BirthdayFlowerResp::class.java,
            Callback(BirthdayFlowerResp::class.java, "生日花语查询失败", callback)
        )
    }
    
    /**
     * 生日密码查询
     *
     * @param month 月
     * @param date  号
     * @param callback
     */
    fun queryBirthdayPassword(month: Int, date: Int, callback: RespDataCallback<BirthdayPassword>) {
        getRespSecretBody(
            "/3part/birthday/pwd?month=$month&date=$date", BirthdayPasswordResp::class.java,
            Callback(BirthdayPasswordResp::class.java, "生日密码查询失败", callback)
        )
    }
    
    /**
     * 英文名言查询
     *
     * @param keyword 搜索关键词
     * @param callback
     */
    fun queryEnglishAphorism(keyword: String, callback: RespDataCallback<List<AphorismEn>>) {
        getRespSecretBody(
            "/3part/aphorism/en?keyword=$keyword", AphorismEnResp::class.java,
            Callback(AphorismEnResp::class.java, "英文名言查询失败", callback)
        )
    }
    
    /**
     * 查询商品信息
     *
     * @param id
     * @param callback
     */
    fun queryGoodsInfo(id: Int, callback: RespDataCallback<Goods>) {
        getRespSecretBody("/goods/v2/one?id=$id", GoodsInfoResp::class.java,
            Callback(GoodsInfoResp::class.java, "商品信息查询失败", callback))
    }
    
    /**
     * ICP检索
     *
     * @param word 搜索词
     * @param callback
     */
    fun queryIcp(word: String, callback: RespDataCallback<List<IcpInfo>>) {
        getRespSecretBody(
            "/3part/icp?word=$word", IcpInfoListResp::class.java,
            Callback(IcpInfoListResp::class.java, "ICP备案查询失败", callback)
        )
    }
    
    /**
     * 成语查询
     *
     * @param name 所查成语
     * @param callback
     */
    fun queryIdiom(name: String, callback: RespDataCallback<Idiom>) {
        getRespSecretBody(
            "/3part/idiom?name=$name", IdiomResp::class.java,
            Callback(IdiomResp::class.java, "成语查询失败", callback)
        )
    }
    
    /**
     * App初始化数据
     *
     * @param ipGeoRequired 是否必须获取IP定位数据
     * @param callback
     */
    fun queryInitData(forceRefresh: Boolean, ipGeoRequired: Boolean, callback: RespDataCallback<AppUniversal>) {
        // A cached AppUniversal short-circuits the call unless forceRefresh is set; the result is
        // then success with code 0 and message "ok".
        if (!forceRefresh) {
            val initData = cache.get(AppUniversal::class.java)
            if (initData != null) {
                callback.onResponse(true, 0, "ok", initData)
                return
            }
        }
        // Sends the current ipGeoAddress, which may still be empty, together with ipGeoRequired;
        // QueryInitDataCallback handles the response with access to this instance.
        postBySecretBody(
            "/appinitdata/v2",
            mapOf(
                Pair("address", ipGeoAddress),
                Pair("ipGeoRequired", ipGeoRequired)
            ), AppConfigResp::class.java, QueryInitDataCallback(callback, Api@ this, AppConfigResp::class.java)
        )
    }
    
    /**
     * 消息查询
     *
     * @param callback
     */
    fun queryMessage(callback: RespDataCallback<List<Message>>) {
        getRespSecretBody(
            "/msg/list/v2", MessageResp::class.java,
            Callback(MessageResp::class.java, "消息查询失败", callback)
        )
    }
    
    /**
     * 查询订单状态
     *
     * @param orderId
     * @param callback
     */
    fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        getRespSecretBody(
            "/trade/orderstatus/v2?orderId=$orderId", StringResp::class.java,
            Callback(StringResp::class.java, "订单状态查询失败", callback)
        )
    }
    
    /**
     * 查询付款数
     *
     * @param callback
     */
    fun queryPayCount(pkgName: String?, callback: RespDataCallback<Long>) {
        // A null package name is sent as an empty query value.
        simpleApi.get("/trade/paycount?pkgName=${pkgName ?: ""}", JsonRespConverter(
            LongResp::class.java), Callback(LongResp::class.java, "付费数查询失败", callback))
    }
    
    /**
     * 查询是否被邀请注册
     *
     * @param callback
     */
    fun queryRegisterIfInvited(callback: RespDataCallback<Boolean>) {
        getRespSecretBody("/user/regifinvited", BooleanResp::class.java,
            Callback(BooleanResp::class.java, "查询是否被邀请注册失败", callback))
    }
    
    /**
     * 获取注册邀请信息
     *
     * @param callback
     */
    fun queryRegisterInviteInfo(callback: RespDataCallback<RegisterInviteInfo>) {
        getRespSecretBody(
            "/user/reginviinfo", RegisterInviteInfoResp::class.java,
            Callback(RegisterInviteInfoResp::class.java, "注册邀请信息获取失败", callback)
        )
    }
    
    /**
     * 查询今日油价
     *
     * @param callback
     */
    fun queryTodayOilPrice(callback: RespDataCallback<List<OilPrice>>) {
        getRespSecretBody(
            "/3part/oilprice/today", TodayOilPriceResp::class.java,
            Callback(TodayOilPriceResp::class.java, "今日油价查询失败", callback)
        )
    }
    
    /**
     * 查询个人商品余量
     *
     * @param goodsId
     * @param callback
     */
    fun queryUserConsumables(goodsId: Int, callback: RespDataCallback<UserConsumables>) {
        getRespSecretBody(
            "/trade/userconsumables/query/v2?goodsId=$goodsId", UserConsumablesResp::class.java,
            Callback(UserConsumablesResp::class.java, "个人商品余量查询失败", callback)
        )
    }
    
    /**
     * 星座配对查询
     *
     * @param boyHoroscope  男方星座
     * @param girlHoroscope 女方星座
     * @param callback
     */
    fun queryZodiacPairing(boyHoroscope: String, girlHoroscope: String, callback: RespDataCallback<ZodiacPairing>) {
        getRespSecretBody(
            "/3part/zodiac/pairing?boyHoroscope=$boyHoroscope&girlHoroscope=$girlHoroscope", ZodiacPairingResp::class.java,
            Callback(ZodiacPairingResp::class.java, "星座配对查询失败", callback)
        )
    }
    
    /**
     * 随机脑筋急转弯
     *
     * @param callback
     */
    fun randomRiddleBrain(callback: RespDataCallback<List<RiddleBrain>>) {
        getRespSecretBody(
            "/3part/riddle/brain/random", RiddleBrainResp::class.java,
            Callback(RiddleBrainResp::class.java, "脑筋急转弯查询失败", callback)
        )
    }
    
    /**
     * 随机歇后语
     *
     * @param callback
     */
    fun randomXieHouYu(callback: RespDataCallback<List<XieHouYu>>) {
        getRespSecretBody(
            "/3part/xiehouyu/random", XieHouYuResp::class.java,
            Callback(XieHouYuResp::class.java, "歇后语查询失败", callback)
        )
    }
    
    /**
     * 注册
     *
     * @param data
     * @param callback
     */
    fun registerByEmail(data: EmailRegisterReq, callback: RespCallback) {
        postBySecretBody("/register/v2/email", data, Resp::class.java, SimpleCallback(Resp::class.java, "注册失败", callback))
    }
    
    /**
     * 请求发送邮箱验证码
     *
     * @param email
     * @param purpose
     * @param callback
     */
    fun requestEmailVerifyCode(email: String, purpose: String, callback: RespCallback) {
        val data: MutableMap<String, String> = HashMap()
        data["email"] = email
        data["purpose"] = purpose
        simpleApi.postForm(
            "/verifycode/email", data, JsonRespConverter(Resp::class.java), SimpleCallback(
                Resp::class.java, "验证码发送失败", callback
            )
        )
    }
    
    /**
     * 重置密码
     *
     * @param data
     * @param callback
     */
    fun resetPasswordByEmail(data: EmailRegisterReq, callback: RespCallback) {
        postBySecretBody("/user/resetpwd/v2/email", data, Resp::class.java, SimpleCallback(
            Resp::class.java, "重置失败", callback))
    }
    
    /**
     * Forwards to simpleApi and affects requests that read callTimeout after this call.
     */
    fun setCallTimeout(callTimeout: Int) {
        simpleApi.callTimeout = callTimeout
    }
    
    /**
     * 设置注册邀请码
     *
     * @param code
     * @param callback
     */
    fun setRegisterInviteCode(code: String, callback: RespCallback) {
        val data: MutableMap<String, String> = HashMap()
        data["code"] = code
        postBySecretBody("/user/setreginvicode", data, Resp::class.java, SimpleCallback(
            Resp::class.java, "设置邀请码失败", callback))
    }
    
    /**
     * 签到
     *
     * @param callback
     */
    fun signIn(callback: RespDataCallback<ContinuousSignInResult>) {
        // Null data makes postBySecretBody send a plain POST with no body.
        postBySecretBody(
            "/signin/continuous/signin", null, ContinuousSignInResultResp::class.java,
            Callback(ContinuousSignInResultResp::class.java, "签到失败", callback)
        )
    }
    
    /**
     * 提交反馈
     *
     * @param content  反馈内容
     * @param callback
     */
    fun submitFeedback(content: String, callback: RespCallback) {
        simpleApi.postForm(
            "/feedback/submit", mapOf(Pair("content", content)),
            JsonRespConverter(Resp::class.java), SimpleCallback(
                Resp::class.java, "反馈失败", callback
            )
        )
    }
    
    /**
     * 投诉举报
     *
     * @param type      类型
     * @param contact   用户联系方式
     * @param content   投诉内容
     * @param callback
     */
    fun submitReportComplaints(type: Int, contact: String?, content: String, callback: RespCallback) {
        // The contact is included only when non-empty. This body is sent as plain JSON through
        // postJsonBody and never passes through encryptRequestBody.
        val data: MutableMap<String, Any?> = HashMap()
        data["type"] = type
        data["content"] = content
        if (!contact.isNullOrEmpty()) {
            data["contact"] = contact
        }
        simpleApi.postJsonBody(
            "/reportcomplaints/submit", gson.toJson(data), JsonRespConverter(
                Resp::class.java
            ), SimpleCallback(
                Resp::class.java, "投诉失败", callback
            )
        )
    }
    
    /**
     * 解绑
     *
     * @param identityType
     * @param identifier
     * @param callback
     */
    fun unbindAuth(identityType: String, identifier: String, callback: RespCallback) {
        // On success, the cached LoginVO's bound-account list is rebuilt by filtering and cached
        // again before the caller's callback runs.
        val data = mapOf(Pair("identityType", identityType), Pair("identifier", identifier))
        postBySecretBody(
            "/auth/unbind", data, Resp::class.java, SimpleCallback(
                Resp::class.java, "绑定失败", object : RespCallback {
                    override fun onResponse(success: Boolean, code: Int, msg: String) {
                        if (success) {
                            cache.get(LoginVO::class.java)?.run {
                                val filtered = ArrayList<BoundAccount>()
                                boundAccounts?.forEach {
                                    if (it.identityType != identityType && it.identifier != identifier) {
                                        filtered += it
                                    }
                                }
                                boundAccounts = filtered
                                cache.cache(this)
                            }
                        }
                        callback.onResponse(success, code, msg)
                    }
                })
        )
    }
    
    /**
     * 上传用户设备信息
     *
     * @param context
     */
    fun uploadDeviceInfo(context: Context) {
        // Returns without sending anything when no OAID is available; the device id sent is the
        // MD5 of the OAID, not the OAID itself.
        val oaid = SysInfoUtil.getOaid(context) ?: return
        val data: MutableMap<String, Any?> = HashMap()
        data["devId"] = HashUtil.getMD5Code(oaid)
        data["pkgName"] = context.packageName
        data["channel"] = AppInfoUtil.getChannel(context)
        data["versionCode"] = AppInfoUtil.getVersionCode(context)
        data["version"] = AppInfoUtil.getVersionName(context)
        // IP and address are added only once known, so an early call can send neither.
        if (ipAddress.isNotEmpty()) {
            data["ip"] = ipAddress
        }
        if (ipGeoAddress.isNotEmpty()) {
            data["address"] = ipGeoAddress
        }
        postBySecretBody("/user/statistics/v2", data, Resp::class.java, SimpleCallback(
            Resp::class.java, "设备信息上传失败", UploadDeviceInfoCallback()))
    }
    
    /**
     * Adapts a DataResp to RespDataCallback. Success means isSuccessful and non-null data, and
     * only then does onSuccessResp run, before the caller is told. Anything else, including
     * successful responses with null data, is reported as failure with the server's code and
     * message.
     */
    open class Callback<I : DataResp<R>, R>(
        cls: Class<I>, private val errMsg: String, private val callback: RespDataCallback<R>?
    ): NetCallback<I>(cls) {
        
        /**
         * Transport or parse errors reach the caller as failure with code -1 and the fixed errMsg,
         * while the real cause only goes to the log.
         */
        override fun onError(t: Throwable) {
            Logger.e("NET-API", "$errMsg：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, errMsg, null)
        }
        
        override fun onSuccess(resp: I) {
            if (resp.isSuccessful && resp.data != null) {
                onSuccessResp(resp.data!!)
                callback?.onResponse(true, resp.code, resp.msg, resp.data)
            } else {
                callback?.onResponse(false, resp.code, resp.msg, null)
            }
        }
        
        /**
         * Subclasses can override this hook to act on the data, for example caching it; it runs
         * before the caller's callback.
         */
        open fun onSuccessResp(data: R) {
        
        }
    }
    
    /**
     * Gson-serialized MMKV entry holding one IP's location and the time it was saved, in epoch
     * milliseconds.
     */
    internal class IpGeoCache {
        var ip: String? = null
        var province: String? = null
        var city: String? = null
        var address: String? = null
        var time: Long? = null
    }
    
    /**
     * For responses without a data payload, the server's success flag, code and message are passed
     * through unchanged. Errors map to -1 and errMsg, as in Callback.
     */
    open class SimpleCallback<T : Resp>(
        cls: Class<T>, private val errMsg: String, private val callback: RespCallback?
    ) : NetCallback<T>(cls) {
        override fun onError(t: Throwable) {
            Logger.e("NET-API", "$errMsg：${t.message ?: t.javaClass.name}")
            callback?.onResponse(false, -1, errMsg)
        }
        
        override fun onSuccess(resp: T) {
            callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
        }
    }
    
}
