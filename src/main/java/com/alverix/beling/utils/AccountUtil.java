/*
 * Keeps the signed-in user's Account as one process-wide instance, backed by a JSON copy in shared
 * preferences under ACCOUNT_INFO. getAccount loads that copy lazily on first read, and setAccount
 * replaces both the cached object and the stored copy. Each field setter changes the cached object
 * and rewrites the whole JSON. The field setters do nothing until an account has been cached, so
 * getAccount or setAccount must run first.
 */
package com.alverix.beling.utils;

import android.content.Context;
import android.text.TextUtils;

import com.be.utils.common.SPUtils;
import com.be.utils.json.JsonUtil;
import com.alverix.beling.App;
import com.alverix.beling.module.common.bean.Account;

public class AccountUtil {

    private static AccountUtil mInstance ;
    private Account mAccount ;
    private Context mContext ;
    private boolean isLogin ;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AccountUtil get(){
        if(mInstance == null){
            mInstance = new AccountUtil() ;
        }
        return mInstance ;
    }

    private AccountUtil(){
        mContext = App.getAppContext() ;
    }

    /**
     * Returns the cached account; when none is cached, it parses the stored JSON, and stays null
     * if nothing was stored, so callers must handle a null result.
     */
    public Account getAccount() {
        if(mAccount == null){
            String accountJson = SPUtils.getString("ACCOUNT_INFO") ;
            if(!TextUtils.isEmpty(accountJson)){
                mAccount = JsonUtil.fromJson(accountJson, Account.class) ;
            }
        }
        return mAccount ;
    }

    /**
     * Caches the account and persists its serialised form, so a later process can restore it
     * through getAccount.
     */
    public void setAccount(Account account) {
        this.mAccount = account ;
        SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(account)) ;
        isLogin = true ;
    }

    public void setNickName(String nickName){

        if(mAccount != null){
            mAccount.setNickname(nickName);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
    }

    public void setHomeImgUrl(String homeImgUrl){
        if(mAccount != null){
            mAccount.setHomeImgUrl(homeImgUrl);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
    }

    public void setConversationUrl(String conversationUrl){
        if(mAccount != null){
            mAccount.setConversationUrl(conversationUrl);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
    }

    public void setAvatar(String avatar){
        if(mAccount != null){
            mAccount.setAvatar(avatar);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
    }
    public void setSchoolName(String schoolName){
        if(mAccount != null){
            mAccount.setSchoolName(schoolName);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
    }
    public void setMomentCity(String city){
        if(mAccount != null){
            mAccount.setCity(city);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
    }
    /**
     * Writes the flag into the cached account and persists it; logging out also resets the
     * AGREE_PRIVACY preference to false.
     */
    public void setLogin(boolean isLogin){

        if(mAccount != null){
            mAccount.setLogin(isLogin);
            SPUtils.put("ACCOUNT_INFO", JsonUtil.toJson(mAccount));
        }
        if(!isLogin){
            SPUtils.put("AGREE_PRIVACY", false);
        }
    }
}
