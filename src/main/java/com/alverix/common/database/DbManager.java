/*
 * Static access to the cache database: init passes a context and CacheDbProperty to DBCreator to
 * create the helper, and getDaoWrapper delegates to DBCreator for a table class.
 */
package com.alverix.common.database;

import android.content.Context;

import com.be.database.DBCreator;
import com.be.database.dao.DaoWrapper;

public class DbManager {

    /**
     * Private so the class is used only through its static methods.
     */
    private DbManager() {

    }

    public static void init(Context context) {
        DBCreator.createDBHelper(context, new CacheDbProperty());

    }

    public static <T> DaoWrapper<T> getDaoWrapper(Class<T> tClass) {
        return DBCreator.getDaoWrapper(tClass);
    }

}
