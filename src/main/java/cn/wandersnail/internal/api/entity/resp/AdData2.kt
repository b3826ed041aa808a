/*
 * Mutable, all-nullable model of ad settings: GroMore app and code lists, normal ad apps,
 * show-control entries and a request type string. The nested classes are plain holders with no
 * logic. GroMoreCode links to a single BottomCode through bottomCode. NormalAdApp carries its own
 * list of NormalAdCode entries, so its codes sit under each app rather than in a top-level list.
 */
package cn.wandersnail.internal.api.entity.resp

class AdData2 {
    var groMoreAppList: List<GroMoreApp>? = null
    var groMoreCodeList: List<GroMoreCode>? = null
    var normalAdAppList: List<NormalAdApp>? = null
    var requestType: String? = null
    var showCtrlList: List<ShowCtrl>? = null

    /**
     * Ad network name, app id, app key and code id, reached through GroMoreCode.bottomCode.
     */
    class BottomCode {
        var adnName: String? = null
        var appId: String? = null
        var appKey: String? = null
        var codeId: String? = null
    }

    class GroMoreApp {
        var adnAppId: String? = null
        var adnAppKey: String? = null
        var adnId: String? = null
        var adnName: String? = null
        var enabled: Boolean? = null
    }

    class GroMoreCode {
        var aspectRatio: String? = null
        var bottomCode: BottomCode? = null
        var codeId: String? = null
        var enabled: Boolean? = null
        var renderType: Int? = null
        var type: String? = null
    }

    /**
     * Ad network app entry with a priority value and its own nested code list.
     */
    class NormalAdApp {
        var adnAppId: String? = null
        var adnAppKey: String? = null
        var adnName: String? = null
        var codeList: List<NormalAdCode>? = null
        var enabled: Boolean? = null
        var priority: Int? = null
    }

    class NormalAdCode {
        var aspectRatio: String? = null
        var codeId: String? = null
        var enabled: Boolean? = null
        var renderType: Int? = null
        var type: String? = null
    }

    /**
     * Display limits for one type string, as a daily maximum and an interval.
     */
    class ShowCtrl {
        var dailyMax: Int? = null
        var interval: Int? = null
        var type: String? = null
    }
}
