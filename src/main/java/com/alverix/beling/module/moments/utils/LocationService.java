/*
 * Wraps one AMap location client in a lazily created singleton that also stores the most recently
 * located city. init must run first: it builds the client from the application context and applies
 * the default high-accuracy option. The listener, option and isStart methods use the client
 * without a null check. The static start and stop helpers chain registration with starting or
 * stopping, and onReceiveLocation turns an incoming fix into a LocatedCity kept on the singleton.
 */
package com.alverix.beling.module.moments.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.xuexiang.citypicker.model.LocatedCity;

public class LocationService {

    /**
     * volatile lets the double-checked creation in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile LocationService sInstance = null;
    private AMapLocationClient mClient = null;
    /**
     * mOption holds the lazily built default option; mDIYOption holds the last option passed to
     * setLocationOption, or a blank one created by getOption.
     */
    private AMapLocationClientOption mOption, mDIYOption;
    private LocatedCity mLocatedCity = null;

    private LocationService() {
    }

    public void init(Context context) {
        // Repeated calls keep the first client, so a later context is ignored; taking the
        // application context keeps the singleton from holding on to an Activity.
        if (mClient == null) {
            mClient = new AMapLocationClient(context.getApplicationContext());
            mClient.setLocationOption(getDefaultLocationClientOption());
        }
    }

    /**
     * 获取实例
     */
    public static LocationService get() {
        if (sInstance == null) {
            synchronized (LocationService.class) {
                if (sInstance == null) {
                    sInstance = new LocationService();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册监听函数
     */
    public LocationService registerListener(AMapLocationListener listener) {
        if (listener != null) {
            // Throws if init has not run, because mClient is dereferenced without a check; a null
            // listener is ignored and the chain continues.
            mClient.setLocationListener(listener);
        }
        return this;
    }

    /**
     * 注销监听
     */
    public LocationService unregisterListener(AMapLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
        return this;
    }

    /**
     * 设置定位参数
     */
    public boolean setLocationOption(AMapLocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // When the client is running, stopAssistantLocation is called before the new option is
            // stored and applied; a null option changes nothing and returns false.
            if (mClient.isStarted())
                mClient.stopAssistantLocation();
            mDIYOption = option;
            mClient.setLocationOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 获取默认定位参数
     */
    public AMapLocationClientOption getDefaultLocationClientOption() {
        // Built once and reused afterwards, with high accuracy mode, kill-process off, location
        // cache on and GPS-first off.
        if (mOption == null) {
            mOption = new AMapLocationClientOption();
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
            mOption.setKillProcess(false);
            mOption.setLocationCacheEnable(true);
            mOption.setGpsFirst(false);
        }
        return mOption;
    }

    /**
     * @see #setLocationOption(AMapLocationClientOption)
     */
    public AMapLocationClientOption getOption() {
        // The blank option created here is only stored, not applied to the client; it takes effect
        // only when passed to setLocationOption.
        if (mDIYOption == null) {
            mDIYOption = new AMapLocationClientOption();
        }
        return mDIYOption;
    }
    /**
     * 开始定位，并设置定位监听器
     */
    public static void start(AMapLocationListener listener) {
        // Requires init beforehand; a null listener skips registration but still starts the
        // client.
        LocationService.get().registerListener(listener).start();
    }

    /**
     * 开始定位
     */
    public LocationService start() {
        if (mClient != null) {
            mClient.startLocation();
        }
        return this;
    }

    /**
     * 停止定位
     *
     * @param listener 要取消的监听函数
     */
    public static void stop(AMapLocationListener listener) {
        LocationService.get().unregisterListener(listener).stop();
    }

    /**
     * 停止定位
     */
    public LocationService stop() {
        // Checking isStarted makes stop do nothing when the client is idle or was never created.
        if (mClient != null && mClient.isStarted()) {
            mClient.stopLocation();
        }
        return this;
    }

    /**
     * 是否开启了定位
     */
    public boolean isStart() {
        // Unlike start and stop, this does not guard against a missing client, so calling it
        // before init throws.
        return mClient.isStarted();
    }

    /**
     * The first fix is stored even when its city is null. Later fixes replace the city only when
     * they carry one, so a fix without a city keeps the previous city. aMapLocation must not be
     * null.
     */
    public static LocatedCity onReceiveLocation(AMapLocation aMapLocation) {
        //更新定位城市
        if (LocationService.get().getLocatedCity() == null) {
            //定位的城市
            LocationService.get().setLocatedCity(new LocatedCity(aMapLocation.getCity(), aMapLocation.getProvince(), aMapLocation.getCityCode()));
        } else if (aMapLocation.getCity() != null) {
            //定位的城市
            LocationService.get().setLocatedCity(new LocatedCity(aMapLocation.getCity(), aMapLocation.getProvince(), aMapLocation.getCityCode()));
        }
        return get().getLocatedCity();
    }

    public LocationService setLocatedCity(LocatedCity locatedCity) {
        mLocatedCity = locatedCity;
        return this;
    }

    public LocatedCity getLocatedCity() {
        return mLocatedCity;
    }

    public boolean requestHotSpotState() {
        // Always reports false, and nothing else in this class reads it.
        return false;
    }
}
