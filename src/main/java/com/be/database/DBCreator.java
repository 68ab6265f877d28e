/*
 * Keeps process-wide caches of database helpers and DAO wrappers in two static maps. Callers
 * register each database first through createDBHelper, which builds an internal-storage helper
 * when the property has no path and an external-storage helper rooted at that path otherwise.
 * getDaoWrapper then looks for a registered helper whose property lists the requested entity class
 * and caches one wrapper per class name. setEmpty drops both caches.
 */
package com.be.database;

import android.content.Context;
import android.text.TextUtils;

import com.be.database.bean.DBProperty;
import com.be.database.dao.DaoWrapper;
import com.be.database.helper.BaseOrmLiteHelper;
import com.be.database.helper.OrmDatabaseHelper;
import com.be.database.helper.SDCardOrmLiteHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库Creator， 包含：创建数据库Helper、 数据Dao、
 */
public class DBCreator {

    /**
     * Keyed by path followed by name, so a second property with the same pair gets the first
     * helper back, even if its version or class list differs.
     */
    private static Map<String, BaseOrmLiteHelper> mapHelper = new HashMap<String, BaseOrmLiteHelper>();
    private static Map<String, DaoWrapper> mapDaoWrapper = new HashMap<String, DaoWrapper>();

    /**
     * 根据配置信息创建SqlLiteOpenHelper对象，客户端拿到后可以直接操作数据库。同一路径和名称的数据库只创建一个Helper
     */
    public static BaseOrmLiteHelper createDBHelper(Context context, DBProperty property) {
        String dbName = property.getName();
        if (TextUtils.isEmpty(dbName)) {
            throw new RuntimeException("db name cannot be null");
        }
        String dbPath = property.getPath();
        // With no path the key begins with the string form of that path, e.g. a null path and name
        // orders give nullorders.
        String key = dbPath + dbName;
        if (!mapHelper.containsKey(key)) {
            BaseOrmLiteHelper baseOrmLiteHelper;
            if (TextUtils.isEmpty(dbPath)) {
                baseOrmLiteHelper = new OrmDatabaseHelper(context, property);
            } else {
                baseOrmLiteHelper = new SDCardOrmLiteHelper(context, property) {
                    @Override
                    public String getDbParent() {
                        return property.getPath();
                    }
                };
            }
            mapHelper.put(key, baseOrmLiteHelper);
        }
        return mapHelper.get(key);
    }

    public static <T> DaoWrapper<T> getDaoWrapper(Class<T> clazz) {
        String key = clazz.getName();
        if (!mapDaoWrapper.containsKey(key)) {
            // Every helper that lists the class writes into the cache, so with two matches the one
            // visited later in HashMap order is kept. A SQLException is only printed and leaves no
            // entry, so the call ends in the exception below.
            for (BaseOrmLiteHelper helper : mapHelper.values()) {
                if (helper.hasTable(clazz)) {
                    Dao<T, Integer> dao = null;
                    try {
                        dao = helper.getDao(clazz);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    if (dao != null) {
                        DaoWrapper<T> wrapper = new DaoWrapper<T>(dao);
                        mapDaoWrapper.put(key, wrapper);
                    }
                }
            }
        }
        DaoWrapper<T> wrapper = mapDaoWrapper.get(key);
        if (wrapper == null) {
            throw new RuntimeException(String.format("wrapper is null, please make sure table [%s] was registered", key));
        }
        return wrapper;
    }

    /**
     * Helpers are dropped without being closed; the next createDBHelper for a key builds a new
     * one.
     */
    public static void setEmpty() {
        mapDaoWrapper.clear();
        mapHelper.clear();
    }
}
