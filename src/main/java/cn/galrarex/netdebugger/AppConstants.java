/*
 * Shared constants: action names, a policy page address, four status codes, three encoding names
 * and a run of key strings. Interface fields are implicitly public static final, and these are all
 * literals, so each is a compile-time constant. Its value is copied into any class that uses it,
 * and changing one takes effect only where those classes are recompiled.
 */
package cn.galrarex.netdebugger;

public interface AppConstants {
    /**
     * Every action name starts with the application id, which keeps it distinct from names defined
     * by other packages; ACTION_ON_CONNECTION_ADDED further down follows the same pattern.
     */
    String ACTION_ON_CONNECTION_ACTIVITY_FINISHED = "cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED";
    String ACTION_ON_LOGIN_REQUIRED = "cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED";
    String ACTION_CLOSE_MINE_SLIDE = "cn.galrarex.netdebugger.ACTION_CLOSE_MINE_SLIDE";
    String ACTION_CLOSE_ALL_ADS = "cn.galrarex.netdebugger.ACTION_CLOSE_ALL_ADS";
    String ACTION_ON_USER_INFO_GOT = "cn.galrarex.netdebugger.ACTION_ON_USER_INFO_GOT";
    String POLICY_URL = "https://www.appvendor.example/policy/netdebug/index.html";
    /**
     * Four consecutive codes, 0 to 3, with nothing here giving them a meaning beyond their order.
     */
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;
    /**
     * us-ascii and utf-8 are standard charset names that Java's Charset lookup accepts; hex is
     * not, so a value equal to ENCODING_HEX has to be handled apart from charset decoding.
     */
    String ENCODING_HEX = "hex";
    String ENCODING_ASCII = "us-ascii";
    String ENCODING_UTF8 = "utf-8";
    String ACTION_ON_CONNECTION_ADDED = "cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ADDED";
    /**
     * From here on, each constant is a key string; two constants holding the same text could not
     * be told apart when used as keys.
     */
    String LAST_UPDATE_PROMPT_TIME_KEY = "last_update_prompt_time";
    String PRIVACY_POLICY_SHOWN_TIME_KEY = "privacy_policy_shown_time";
    String CONNECTION_ITEM_MENU_PROMPT_KEY = "connection_item_menu_prompt";
    String SORT_CONNECTION_BY_ACTIVE_TIME_KEY = "sort_connection_by_active_time";
    String MAIN_INST_AD_SHOWING_MILLIS_KEY = "main_inst_ad_showing_millis";
    String INST_AD_SHOWING_MILLIS_KEY = "inst_ad_showing_millis";
    String FULL_VIDEO_AD_SHOWING_MILLIS_KEY = "full_video_ad_showing_millis";
    String MAIN_SPLASH_AD_SHOWING_MILLIS_KEY = "main_splash_ad_showing_millis";
    String WRITE_HISTORY_RECORDS_SIZE_KEY = "write_history_records_size";
    String LOG_CACHE_SIZE_KEY = "log_cache_size";
    String LAST_GET_APP_UNIVERSAL_MILLIS_KEY = "last_get_app_universal_millis";
    String LAST_GET_AD_DATA_MILLIS_KEY = "last_get_ad_data_millis";
    String LAST_GET_USER_INFO_MILLIS_KEY = "last_get_user_info_millis";
    String AD_SETTINGS_SHOWN_TIME_KEY = "ad_settings_shown_time";
    String DEV_PAGE_RX_ENCODING_KEY = "dev_page_rx_encoding";
    String AD_EXPLANATION_PROMPT_SHOWN_KEY = "ad_explanation_prompt_shown";
    String INVITE_FRIEND_PAGE_SHOWN_KEY = "invite_friend_page_shown";
    String URL_KEY = "url";
    String TITLE_KEY = "title";
    String VALUE_KEY = "value";
    String CONNECTION_KEY = "connection";
    String ID_KEY = "id";
    String ORDER_DATA_KEY = "order_data";
    String SHOW_AD_ONLY_KEY = "show_ad_only";
    String CAN_OPEN_IN_BROWSER_KEY = "can_open_in_browser";
}
