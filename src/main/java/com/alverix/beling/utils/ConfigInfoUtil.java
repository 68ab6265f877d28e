/*
 * Holds the app's ConfigInfo as one process-wide instance, mirrored as JSON in shared preferences
 * under CONFIG_INFO. getConfigInfo restores it lazily, and the image URL setters update the cached
 * object and rewrite the stored JSON.
 */
package com.alverix.beling.utils;

import android.content.Context;
import android.text.TextUtils;

import com.be.utils.common.SPUtils;
import com.be.utils.json.JsonUtil;
import com.alverix.beling.App;
import com.alverix.beling.module.common.bean.ConfigInfo;

public class ConfigInfoUtil {

    private static ConfigInfoUtil mInstance ;
    private ConfigInfo mConfigInfo ;
    private Context mContext ;

    public static ConfigInfoUtil get(){
        if(mInstance == null){
            mInstance = new ConfigInfoUtil() ;
        }
        return mInstance ;
    }

    private ConfigInfoUtil(){
        mContext = App.getAppContext() ;
    }

    /**
     * Never returns null: when nothing is stored or parsing yields null, a default ConfigInfo is
     * created and persisted through setConfigInfo, so later reads load it from preferences.
     */
    public ConfigInfo getConfigInfo() {
        if(mConfigInfo == null){
            String configInfoJson = SPUtils.getString("CONFIG_INFO") ;
            if(!TextUtils.isEmpty(configInfoJson)){
                mConfigInfo = JsonUtil.fromJson(configInfoJson, ConfigInfo.class) ;
            }
            if(mConfigInfo == null){
                setConfigInfo(new ConfigInfo());
            }
        }
        return mConfigInfo ;
    }

    /**
     * Overwrites both the cached object and its stored JSON.
     */
    public void setConfigInfo(ConfigInfo configInfo) {
        this.mConfigInfo = configInfo ;
        SPUtils.put("CONFIG_INFO", JsonUtil.toJson(configInfo)) ;
    }

    /**
     * Like the other setters, this does nothing until getConfigInfo or setConfigInfo has filled
     * the cache.
     */
    public void setSplashImgUrl(String splashImgUrl){
        if(mConfigInfo != null){
            mConfigInfo.setSplashImgUrl(splashImgUrl);
            SPUtils.put("CONFIG_INFO", JsonUtil.toJson(mConfigInfo));
        }
    }

    public void setIndexErrandImgUrl(String indexErrandImgUrl){
        if(mConfigInfo != null){
            mConfigInfo.setIndexErrandImgUrl(indexErrandImgUrl);
            SPUtils.put("CONFIG_INFO", JsonUtil.toJson(mConfigInfo));
        }
    }
    public void setIndexMallImgUrl(String indexMallImgUrl){
        if(mConfigInfo != null){
            mConfigInfo.setIndexMallImgUrl(indexMallImgUrl);
            SPUtils.put("CONFIG_INFO", JsonUtil.toJson(mConfigInfo));
        }
    }
}
