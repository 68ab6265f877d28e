/*
 * Holds shared string keys and integer codes: intent extra keys, preference keys, type tags,
 * result and request codes, and order status values. The nested classes only group constants, and
 * several reuse a field name with a different value. The enclosing class name is therefore part of
 * each constant's meaning. The URL fields are static finals computed during class initialization,
 * so they call Config.getApiHost() once. A later change to the api.host property does not reach
 * them.
 */
package com.alverix.beling;

public class Constants {
    public static final String PWD = "password";
    public static final String ACCOUNT = "account";
    public static final String USER_ID = "user_id";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String ROOM = "room";
    public static final String ICON_URL = "icon_url";
    /**
     * Chinese network-failure message text, held as a plain string rather than a resource.
     */
    public static final String NET_ERROR_MSG = "网络不给力";
    public static final String PUBLIC = "public";

    public static final String RECEIVED_ERRAND = "received_errand";
    public static final String PUBLISHED_ERRAND = "published_errand";

    public static final String LOGOUT = "logout";

    public static final String MY_MALL_ORDER = "my_product_order";
    public static final String SALE_MALL_ORDER = "sale_mall_order";

    public static final String CHAT_INFO = "chatInfo";

    // api url
    public static final String UPLOAD_URL = Config.getApiHost() + "api/upload";
    /**
     * These are built on the host returned by Config.getApiHost().
     */
    public static final String USER_AGREEMENT_URL = Config.getApiHost() + "user.html";
    /**
     * Resolved from Config.getApiHost() when Constants is first loaded; with api.host unset, this
     * is the default host followed by privacy.html, since that host already ends in a slash.
     */
    public static final String PRIVACY_URL = Config.getApiHost() + "privacy.html";

    public static class KEY {
        public static final String SIGN_AES = "AES_KEY_16_BYTES";
    }

    /**
     * Each TYPE value equals its field name, so TYPE.MALL_ORDER is "MALL_ORDER" while
     * EXTRA.MALL_ORDER is "extra_mall_order"; the two cannot stand in for each other.
     */
    public static class TYPE {
        public static final String MODIFY_PSW = "MODIFY_PSW";
        public static final String FORGET_PSW = "FORGET_PSW";
        public static final String VIDEO = "VIDEO";
        public static final String PICTURE = "PICTURE";

        public static final String MALL_ORDER = "MALL_ORDER";
        public static final String ERRAND_ORDER = "ERRAND_ORDER";
        public static final String WALLET_INCOME = "WALLET_INCOME";
        public static final String WALLET_WITHDRAW = "WALLET_WITHDRAW";
    }

    /**
     * Most extra keys carry the extra_ prefix, but USER_INFO and SELF_ORDER do not; their values
     * simply equal their names.
     */
    public static class EXTRA {
        public static final String MALL_ORDER = "extra_mall_order";
        public static final String ERRAND_ORDER = "extra_errand_order";
        public static final String MALL_CONFIRM_ORDER = "extra_confirm_order";
        public static final String MALL_PRODUCT = "extra_mall_product";
        public static final String MER_ID = "extra_mer_id";
        public static final String TYPE = "extra_type";
        public static final String VALUE = "extra_value";
        public static final String CUSTOM = "extra_custom";

        public static final String USER_INFO = "USER_INFO";
        public static final String ID = "extra_id";
        public static final String NAME = "extra_name";
        public static final String COUNT = "extra_count";
        public static final String ADDRESS = "extra_address";
        public static final String CONTACTS = "extra_contacts";

        public static final String TITLE = "extra_title";
        public static final String ACTION = "extra_action";
        public static final String KEYWORD = "extra_keyword";
        public static final String ORDER_NO = "extra_order_no";
        public static final String PAY_TYPE = "extra_pay_type";

        public static final String INTENT = "extra_intent";
        public static final String SELF_ORDER="SELF_ORDER";
        public static final String FROM="extra_from";
    }

    public static class DEFINE {
        public static final String PAY_TYPE_WECHAT = "PAY_TYPE_WECHAT";
        public static final String PAY_TYPE_ALI = "PAY_TYPE_ALI";
    }

    /**
     * Custom result codes run from 100 to 106, each distinct and none equal to Activity.RESULT_OK
     * (-1) or RESULT_CANCELED (0); OK is 100 and NONE is 101, so declaration order does not follow
     * the values.
     */
    public static class RESULT_CODE {
        public static final int NONE = 101;
        public static final int OK = 100;
        public static final int ERR = 102;
        public static final int NEED_CLOSE = 104;
        public static final int EDIT_ADDRESS_OK = 103;
        public static final int DELETED = 105;
        public static final int EDITED = 106;
    }

    /**
     * Address requests sit in 256 to 259 and contact and profile edits in 513 to 518, so the two
     * groups occupy separate ranges and every code is distinct for a handler that switches on
     * them.
     */
    public static class REQUEST_CODE {
        public static final int PICK_ADDRESS_FOR_FETCH = 256;
        public static final int PICK_ADDRESS_FOR_DELIVERY = 257;
        public static final int ADD_ADDRESS = 258;
        public static final int EDIT_ADDRESS = 259;

        public static final int PICK_CONTACTS_FOR_FETCH = 513;
        public static final int PICK_CONTACTS_FOR_DELIVERY = 514;
        public static final int ADD_CONTACTS = 515;
        public static final int EDIT_CONTACTS = 516;
        public static final int EDIT_NICK_NAME = 517;
        public static final int EDIT_SIGNATURE = 518;
        public static final int EDIT = 8295;
    }

    /**
     * Preference keys; Config.getApiHost passes DEBUG_ENV to SPUtils.getBoolean.
     */
    public static class SP {
        public static final String CONFIG_INFO = "CONFIG_INFO";
        public static final String DEBUG_ENV = "DEBUG_ENV";
        public static final String AGREE_PRIVACY = "AGREE_PRIVACY";
        public static final String ACCOUNT_INFO = "ACCOUNT_INFO";
        public static final String TOKEN = "TOKEN";
        public static final String SEARCH_RECORD_MALL = "SEARCH_RECORD_MALL";
        public static final String ADDRESS_LIST = "ADDRESS_LIST";
        public static final String CONTACTS_LIST = "CONTACTS_LIST";
        public static final String REFUND_PHONE = "REFUND_PHONE";
    }

    /**
     * 订单状态 0-待支付 1-待发货 2-待收货 3-已收货 4-售后
     */
    public static class MALL_ORDER_STATUS {
        public static final int WAITING_FOR_PAY = 0;
        public static final int WAITING_FOR_DELIVERY = 1;
        public static final int WAITING_FOR_RECEIVE = 2;
        public static final int RECEIVED = 3;
        public static final int AFTER_SALE = 4;
    }

    /**
     * Errand statuses have their own numbering: WAITING_FOR_RECEIVE is 1 here but 2 in
     * MALL_ORDER_STATUS, and AFTER_SALE is 5 rather than 4. A status value must therefore be read
     * together with the order type it came from.
     */
    public static class ERRAND_ORDER_STATUS {
        public static final int WAITING_FOR_PAY = 0;
        public static final int WAITING_FOR_RECEIVE = 1;
        public static final int RECEIVED = 2;
        public static final int DELIVERING = 3;
        public static final int COMPLETED = 4;
        public static final int AFTER_SALE = 5;
    }
}
