/*
 * Caches shared mall data for the process. The banner and category lists come from HttpApi and
 * reach callers through a three-argument callback of success flag, list and message. Search
 * records round-trip through shared preferences under SEARCH_RECORD_MALL. The singleton is created
 * on the first get() call and discarded by setEmpty, which also clears the lists it held.
 */
package com.alverix.beling.utils;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.SPUtils;
import com.be.utils.json.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Banner;
import com.alverix.beling.module.common.bean.Cate;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.bean.SearchRecord;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.BannerResponse;
import com.alverix.beling.net.response.CateListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonDataUtil {

    private static CommonDataUtil mInstance ;
    private List<Banner> mListBanner ;
    private List<Cate> mListCate ;
    private List<SearchRecord> mListSearchRecord ;
    private List<Address> mListAddress ;
    private List<Contacts> mListContacts ;

    private boolean mBannerCacheEnable = false ;
    private boolean mCateCacheEnable = false ;


    public static CommonDataUtil get(){
        if(mInstance == null){
            mInstance = new CommonDataUtil() ;
        }
        return mInstance ;
    }

    private CommonDataUtil(){}

    /**
     * Uses the cached banners when present and answers at once with true and an empty message.
     * Otherwise it requests them with an empty parameter map and caches response.data even when
     * the response reports failure, so a later call returns that data without a request.
     */
    public void getBannerList(Action3<Boolean, List<Banner>, String> action){

        if(mListBanner == null){
            HashMap<String, Object> paramMap = new HashMap<>() ;
            HttpApi.getMallApi().bannerList(paramMap)
                    .compose(HttpApi.applySchedulers(new ResponseObserver<BannerResponse>() {
                        @Override
                        public void onSuccess(BannerResponse response) {
                            mListBanner = response.data ;
                            action.invoke(response.isSuccess(), response.data, response.getMsg());
                        }
                        @Override
                        public void onFailure(Throwable e) {
                            // Network errors report false with no list and leave the cache null,
                            // so the next call retries the request.
                            action.invoke(false, null, e.getMessage());
                        }
                    })) ;
        }else{
            action.invoke(true, mListBanner, "");
        }
    }

    /**
     * Forces the next getBannerList call to fetch the banners again.
     */
    public void setBannerEmpty(){
        mListBanner = null ;
    }


    /**
     * Serves the cached categories only when mCateCacheEnable is set. That field starts false, so
     * with the field as shown each call requests the list from the server and overwrites
     * mListCate.
     */
    public void getCateList(Action3<Boolean, List<Cate>, String> action){

        if(mCateCacheEnable && mListCate != null){
            action.invoke(true, mListCate, "");
        }else{

            HashMap<String, Object> paramMap = new HashMap<>() ;
            HttpApi.getMallApi().cateList(paramMap)
                    .compose(HttpApi.applySchedulers(new ResponseObserver<CateListResponse>() {
                        @Override
                        public void onSuccess(CateListResponse response) {
                            mListCate = response.data ;
                            action.invoke(response.isSuccess(), response.data, response.getMsg());
                        }
                        @Override
                        public void onFailure(Throwable e) {
                            action.invoke(false, null, e.getMessage());
                        }
                    })) ;

        }
    }

    public void setCateListEmpty(){
        mListCate = null ;
    }

    /**
     * Parses the stored JSON when no list is cached and caches the result; a null result is
     * re-read on the next call. The cached list itself is returned, so callers share one instance.
     */
    public List<SearchRecord> getSearchRecord() {

        if(mListSearchRecord == null){
            String searchRecordJson = SPUtils.getString("SEARCH_RECORD_MALL") ;
            mListSearchRecord = JsonUtil.fromJson(searchRecordJson, new TypeToken<ArrayList<SearchRecord>>(){}.getType()) ;
        }
        return mListSearchRecord;
    }

    /**
     * Replaces the cached list and persists it, keeping memory and preferences in step.
     */
    public void setSearchRecord(List<SearchRecord> list){
        this.mListSearchRecord = list ;
        SPUtils.put("SEARCH_RECORD_MALL", JsonUtil.toJson(list));
    }

    /**
     * Clears the held lists in place before dropping the instance, so any caller still holding one
     * of those list references sees it empty; the next get() builds a fresh instance.
     */
    public static void setEmpty() {
        if(mInstance != null){
            if(mInstance.mListSearchRecord != null){
                mInstance.mListSearchRecord.clear();
            }
            if(mInstance.mListBanner != null){
                mInstance.mListBanner.clear();
            }
            if(mInstance.mListAddress != null){
                mInstance.mListAddress.clear();
            }
            if(mInstance.mListCate != null){
                mInstance.mListCate.clear();
            }
            if(mInstance.mListContacts != null){
                mInstance.mListContacts.clear();
            }
        }
        mInstance = null ;
    }
}
