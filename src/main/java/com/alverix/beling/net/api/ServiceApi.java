/*
 * Declares the main service endpoints for account setup and login, school and city switching, and
 * app config. It also covers contact and address management, splash and home images, and school
 * news. Each is a POST with a raw Map body, resolved against the configured base URL.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.AddAddressResponse;
import com.alverix.beling.net.response.AddContactsResponse;
import com.alverix.beling.net.response.AddressListResponse;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.ConfigResponse;
import com.alverix.beling.net.response.ContactsListResponse;
import com.alverix.beling.net.response.DefaultResponse;
import com.alverix.beling.net.response.IndexImgResponse;
import com.alverix.beling.net.response.LoginResponse;
import com.alverix.beling.net.response.SchoolInformationListResponse;
import com.alverix.beling.net.response.SchoolInformationResponse;
import com.alverix.beling.net.response.SchoolListResponse;
import com.alverix.beling.net.response.SplashImgResponse;
import com.alverix.beling.net.response.SwitchMomentCityResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Contacts and addresses follow the same pattern: list and add calls have dedicated response
 * types, while delete, edit and set-default return only ApiResponse. The reply to those three is
 * therefore not typed with an updated entry. informationList and informationDetail both sit under
 * api/consulting/.
 */
public interface ServiceApi {

    /**
     * The captcha call posts under api/register and is typed as plain ApiResponse, like register
     * and forgetPass.
     */
    @POST("api/register/verify")
    Observable<ApiResponse> getCaptcha(@Body Map params);

    @POST("api/getConfig")
    Observable<ConfigResponse> getConfig(@Body Map params);

    @POST("api/schoolList")
    Observable<SchoolListResponse> getSchoolList(@Body Map params);

    @POST("api/register")
    Observable<ApiResponse> register(@Body Map params);

    /**
     * login is the only account call typed with its own reply, LoginResponse.
     */
    @POST("api/loginPass")
    Observable<LoginResponse> login(@Body Map params);

    @POST("api/forgetPass")
    Observable<ApiResponse> forgetPass(@Body Map params);

    /**
     * switchSchool returns bare ApiResponse, while switchMomentCity below returns
     * SwitchMomentCityResponse, so only the city switch is typed with reply data.
     */
    @POST("api/school")
    Observable<ApiResponse> switchSchool(@Body Map params);

    @POST("api/city")
    Observable<SwitchMomentCityResponse> switchMomentCity(@Body Map params);

    /**
     * 获取默认信息
     */
    @POST("api/defaults")
    Observable<DefaultResponse> getDefaults(@Body Map params);

    /**
     * 获取通讯录列表
     */
    @POST("api/contactsList")
    Observable<ContactsListResponse> getContactsList(@Body Map params);

    /**
     * 添加联系人
     */
    @POST("api/addContacts")
    Observable<AddContactsResponse> addContacts(@Body Map params);

    /**
     * 删除联系人
     */
    @POST("api/deleteContacts")
    Observable<ApiResponse> deleteContacts(@Body Map params);

    /**
     * 编辑联系人
     */
    @POST("api/editContacts")
    Observable<ApiResponse> editContacts(@Body Map params);

    /**
     * 设置默认联系人
     */
    @POST("api/defaultContacts")
    Observable<ApiResponse> setDefaultContacts(@Body Map params);

    /**
     * 获取常用地址列表
     */
    @POST("api/addressList")
    Observable<AddressListResponse> getAddressList(@Body Map params);

    /**
     * 新增个人地址
     */
    @POST("api/addAddress")
    Observable<AddAddressResponse> addAddress(@Body Map params);

    /**
     * 删除个人地址
     */
    @POST("api/deleteAddress")
    Observable<ApiResponse> deleteAddress(@Body Map params);

    /**
     * 编辑个人地址
     */
    @POST("api/editAddress")
    Observable<ApiResponse> editAddress(@Body Map params);

    /**
     * 设置默认常用地址
     */
    @POST("api/defaultAddress")
    Observable<ApiResponse> setDefaultAddress(@Body Map params);


    /**
     * 获取app开机启动图片
     */
    @POST("api/load")
    Observable<SplashImgResponse> splashImg(@Body Map params);

    /**
     * 获取指定类型首页图片
     * type = Config.HOME_TOP
     */
    @POST("api/homeUrl")
    Observable<IndexImgResponse> homeUrl(@Body Map params);

    /**
     * 获取资讯
     */
    @POST("api/consulting/consultingList")
    Observable<SchoolInformationListResponse> informationList(@Body Map params);

    /**
     * 获取资讯详情
     */
    @POST("api/consulting/getDetail")
    Observable<SchoolInformationResponse> informationDetail(@Body Map params);
}
