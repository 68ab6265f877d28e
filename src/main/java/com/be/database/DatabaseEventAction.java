package com.be.database;

import com.be.database.helper.BaseOrmLiteHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Called by BaseOrmLiteHelper after it has created the missing tables of a new or upgraded database.
 */
public interface DatabaseEventAction {

    void onCreate(BaseOrmLiteHelper helper, ConnectionSource connectionSource) throws Exception;

    void onUpgrade(BaseOrmLiteHelper helper, ConnectionSource connectionSource, int oldVersion, int newVersion) throws Exception;
}
