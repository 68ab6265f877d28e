/*
 * Sends address and contact changes to the main API and reports each outcome through one
 * three-argument callback. Every method puts ids or contact fields into a raw HashMap, passes it
 * to the matching HttpApi.getMainApi() call, and routes the result through BaseApiHelper's
 * applySchedulers with a ResponseObserver. A reply passes its own isSuccess flag, the response
 * object and its message to the callback. A thrown error passes false, null and the exception
 * message, so a null second argument marks a failed request rather than a rejected one. No method
 * keeps state between calls.
 */
package com.alverix.beling.net.apihelper;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.AddContactsResponse;
import com.alverix.beling.net.response.ApiResponse;

import java.util.HashMap;

public class AddressApiHelper extends BaseApiHelper {

    /**
     * The body holds a single entry, the key id mapped to addressId.
     */
    public static void setDefaultAddress(boolean isDefault, String addressId, Action3<Boolean, ApiResponse, String> action) {
        HashMap map = new HashMap<>();
        map.put("id", addressId);
        HttpApi.getMainApi().setDefaultAddress(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                // A server reply with isSuccess false still reaches the callback with the full
                // response, so callers can read its message and fields.
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void deleteAddress(String addressId, Action3<Boolean, ApiResponse, String> action) {
        HashMap map = new HashMap<>();
        map.put("id", addressId);
        HttpApi.getMainApi().deleteAddress(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * Only phone and realName are sent. Unlike editContacts, no id or isDefault entry goes into
     * the body.
     */
    public static void addContacts(Contacts contacts, Action3<Boolean, ApiResponse, String> action) {
        HashMap map = new HashMap<>();
        map.put("phone", contacts.getPhone());
        map.put("realName", contacts.getRealName());
        // The observer is typed to AddContactsResponse but the callback takes ApiResponse, so
        // callers receive the reply through its ApiResponse type and need a cast to reach its own
        // fields.
        HttpApi.getMainApi().addContacts(map).compose(applySchedulers(new ResponseObserver<AddContactsResponse>() {
            @Override
            public void onSuccess(AddContactsResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * Sends all four contact fields: id to pick the record, plus phone, realName and the contact's
     * own isDefault value, each put exactly as its getter returns it.
     */
    public static void editContacts(Contacts contacts, Action3<Boolean, ApiResponse, String> action) {
        HashMap map = new HashMap<>();
        map.put("id", contacts.getId());
        map.put("phone", contacts.getPhone());
        map.put("isDefault", contacts.getIsDefault());
        map.put("realName", contacts.getRealName());
        HttpApi.getMainApi().editContacts(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * Same shape as setDefaultAddress, with a single id entry sent to setDefaultContacts.
     */
    public static void setDefaultContacts(boolean isDefault, String contactsId, Action3<Boolean, ApiResponse, String> action) {
        HashMap map = new HashMap<>();
        map.put("id", contactsId);
        HttpApi.getMainApi().setDefaultContacts(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * Mirrors deleteAddress with the contact id under the key id; success and failure both end in
     * the same callback.
     */
    public static void deleteContacts(String contactsId, Action3<Boolean, ApiResponse, String> action) {
        HashMap map = new HashMap<>();
        map.put("id", contactsId);
        HttpApi.getMainApi().deleteContacts(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }
}
