/*
 * Serializable cache entry holding data, its key, and its creation time in milliseconds.
 */
package com.alverix.common.base.cache;

import java.io.Serializable;

public class BaseDataCache<T> implements Serializable {
    public String key;
    public long updateTime = System.currentTimeMillis();
    public T data;

}
