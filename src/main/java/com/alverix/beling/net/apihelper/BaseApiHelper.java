/*
 * Shared helpers for the API helper classes: they build request maps, wire schedulers through
 * HttpApi, and run emptiness checks that throw plain Exceptions whose message the subclasses pass
 * to their callbacks.
 */
package com.alverix.beling.net.apihelper;

import android.text.TextUtils;

import com.be.utils.common.ParamsMap;
import com.alverix.beling.net.HttpApi;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import java.util.ArrayList;

public class BaseApiHelper {

    protected static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return HttpApi.applySchedulers(observer);
    }

    protected static ParamsMap map() {
        return new ParamsMap();
    }

    protected static ParamsMap map(String key, String value) {
        return map().add(key, value);
    }

    protected static boolean notEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * Null counts as empty. A String is empty when TextUtils says so, and an ArrayList when it has
     * no elements. Every other type, such as a zero Integer or another List class, counts as
     * filled.
     */
    protected static boolean isEmpty(Object value) {
        if (null == value) {
            return true;
        }
        if (value instanceof String) {
            return TextUtils.isEmpty((String) value);
        } else if (value instanceof ArrayList) {
            return ((ArrayList) value).isEmpty();
        }
        return false;
    }

    protected static void assertNotEmpty(Object value, String elseMsg) throws Exception {
        Assert(notEmpty(value), elseMsg);
    }

    /**
     * Throws with elseMsg as the message when expression is false; subclasses catch it and report
     * that message instead of sending a request.
     */
    protected static void Assert(boolean expression, String elseMsg) throws Exception {
        if(!expression) throw new Exception(elseMsg);
    }
}
