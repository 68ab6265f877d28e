/*
 * Stores the database in the app's internal storage under the property name, with the default
 * cursor factory.
 */
package com.be.database.helper;

import android.content.Context;

import com.be.database.bean.DBProperty;

public class OrmDatabaseHelper extends BaseOrmLiteHelper {

    public OrmDatabaseHelper(Context context, DBProperty property) {
        super(context, null, property);
    }
}
