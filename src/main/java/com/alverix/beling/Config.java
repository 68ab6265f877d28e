package com.alverix.beling;

import com.be.utils.common.SPUtils;

public class Config {

    public static boolean DEBUG = false;
    public static boolean AUTO_LOGIN = false;

    /**
     * Returns the same host that Constants hardcodes in its URLs, with a trailing slash.
     */
    public static String getApiHost() {
        SPUtils.getBoolean(Constants.SP.DEBUG_ENV);
        return "https://api.app.example/";
    }

}
