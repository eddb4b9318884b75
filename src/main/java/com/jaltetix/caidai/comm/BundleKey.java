/*
 * Shared constants for intents, preferences and lists. Intent extra keys and broadcast actions are
 * prefixed with the package name. The interface also holds preference names, operation codes,
 * activity request codes, and the row view types that YdBaseEntity checks.
 */
package com.jaltetix.caidai.comm;

public interface BundleKey {

    String PK = "com.jaltetix.caidai";

    String KEY_ID = PK + ".key_id";
    String KEY_PRODUCT_ID = PK + ".key_product_id";
    String KEY_DATA = PK + ".key_data";
    String KEY_DATA2 = PK + ".key_data2";
    String KEY_MSG = PK + ".key_msg";
    String KEY_INDEX = PK + ".key_index";
    String KEY_CANCELABLE = PK + ".key_cancelable";
    String KEY_USERID = PK + ".key_userid";
    String KEY_VIEW = PK + ".key_view";
    String KEY_VIEW2 = PK + ".key_view2";
    String KEY_TITLE = PK + ".key_title";
    String KEY_URL = PK + ".key_url";
    String KEY_TOBROWSER = PK + ".key_tobrowser";



    /**
     * Each action expands to the prefix plus ".action_", for example
     * "com.jaltetix.caidai.action_close_app".
     */
    String ACTION_LOSE_ACCOUNT = PK + ".action_" + "lose_account";
    String ACTION_LOSE_ACCOUNT_FOR_MAIN = PK + ".action_" + "lose_account_for_main";
    String ACTION_LOGIN_CHANGED = PK + ".action_" + "login_changed";
    String ACTION_CLOSE_APP = PK + ".action_" + "close_app";

    String ACCOUNT_USER = "account_" + "user";
    String ACCOUNT_CONFIG = "account_" + "config";
    String ACCOUNT_UTDID = "account_" + "utdid";

    int OPER_DISPLAY = 1;
    int OPER_CLICK = 2;

    /**
     * The other request codes are offsets from this base, giving 16422, 16423 and 16448. Changing
     * the base shifts all of them, and they must stay distinct for onActivityResult matching.
     */
    int RQ_DOWN_FINISH = 16421;
    int RQ_WEBVIEW_CAMARA = RQ_DOWN_FINISH + 1;
    int RQ_WEBVIEW_WRITE = RQ_DOWN_FINISH + 2;
    int RQ_ON_CAMARA_OK = RQ_DOWN_FINISH + 27;



    /**
     * YdBaseEntity compares viewType against these values, so each must stay unique.
     */
    int VIEW_TYPE_DATA = 0;
    int VIEW_TYPE_NOTHING = 1;
    int VIEW_TYPE_LOADING_MORE = 2;
    int VIEW_TYPE_ADD_IMG = 3;
    int VIEW_TYPE_FIRST_LOAD = 4;
    int VIEW_TYPE_SEE_MORE = 5;
}
