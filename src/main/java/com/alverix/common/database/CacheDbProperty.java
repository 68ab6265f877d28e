/*
 * Describes the cache database to the helper library: file name app_cache.db, schema version 1,
 * DbCache as its only table class, and lifecycle actions that only log creation and upgrades.
 */
package com.alverix.common.database;

import android.util.Log;

import com.be.database.DatabaseEventAction;
import com.be.database.bean.DBProperty;
import com.be.database.helper.BaseOrmLiteHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.alverix.common.database.table.DbCache;

import java.util.Arrays;
import java.util.List;

public class CacheDbProperty implements DBProperty {

    private List<Class> classList;

    @Override
    public List<Class> getDataClassList() {
        // The list is built once on first call and then reused; Arrays.asList gives a fixed-size
        // list.
        if (classList == null) {
            classList = Arrays.asList(
                    DbCache.class
            );
        }
        return classList;
    }

    @Override
    public String getName() {
        return "app_cache.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public DatabaseEventAction getDbAction() {
        // A new action object is returned on every call.
        return new DatabaseEventAction() {
            @Override
            public void onCreate(BaseOrmLiteHelper baseOrmLiteHelper, ConnectionSource connectionSource) throws Exception {
                Log.i("db", String.format("database [%s] created ,path : [%s/%s]", baseOrmLiteHelper.getDbName(), getPath(), baseOrmLiteHelper.getDbName()));
            }

            @Override
            public void onUpgrade(BaseOrmLiteHelper baseOrmLiteHelper, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception {
                // Only logs the two versions; no tables are changed here on upgrade.
                Log.i("db", String.format("database onUpgrade, old version:%s, new version:%s ", oldVersion, newVersion));
            }
        };
    }

    @Override
    public String getPath() {
        return "";
    }

}
