package com.alverix.beling;

import com.be.utils.common.SPUtils;

public class Config {

    public static boolean DEBUG = false;
    public static boolean AUTO_LOGIN = false;

    /**
     * Returns the API host with a trailing slash: the system property api.host when it is set.
     * Constants builds its URLs on it.
     */
    public static String getApiHost() {
        SPUtils.getBoolean(Constants.SP.DEBUG_ENV);
        return System.getProperty("api.host", "https://api.app.example/");
    }

}
