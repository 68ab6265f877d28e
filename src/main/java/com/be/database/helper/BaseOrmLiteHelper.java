/*
 * OrmLite open helper built from a DBProperty, which supplies the name and version passed to
 * SQLiteOpenHelper. On first creation and on every version change it creates a table for each
 * listed entity class that does not exist yet, then hands the event to the property's
 * DatabaseEventAction if one is set. hasTable lets DBCreator match entity classes to helpers.
 */
package com.be.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.be.database.DatabaseEventAction;
import com.be.database.bean.DBProperty;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class BaseOrmLiteHelper extends OrmLiteSqliteOpenHelper {

    protected Map<String, Dao> daoMap = new HashMap<>();

    protected final Context context;
    private final String dbName;
    /**
     * Version and action are read once here, while the class list is read from the property on
     * each use.
     */
    private final int dbVersion;
    private final DatabaseEventAction eventAction;
    private final DBProperty property;

    public BaseOrmLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, DBProperty property) {
        super(context, property.getName(), factory, property.getVersion());
        this.dbName = property.getName();
        this.dbVersion = property.getVersion();
        this.eventAction = property.getDbAction();
        this.context = context;
        this.property = property;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            createTableIfNotExists(connectionSource);
            if (eventAction != null) {
                eventAction.onCreate(this, connectionSource);
            }
        } catch (Exception e) {
            // Rethrown, so the open fails without storing the version and the next open retries.
            throw new RuntimeException(e);
        }
    }

    private void createTableIfNotExists(ConnectionSource connectionSource) throws SQLException {
        for (Class cls : property.getDataClassList()) {
            TableUtils.createTableIfNotExists(connectionSource, cls);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Only adds tables for classes new to the list; existing tables keep their columns,
            // and any column change comes from the event action.
            createTableIfNotExists(connectionSource);
            if (eventAction != null) {
                eventAction.onUpgrade(this, connectionSource, oldVersion, newVersion);
            }
        } catch (Exception e) {
            // Rethrown, so the old version stays and the next open runs the upgrade again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        super.close();
        daoMap.clear();
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    /**
     * Matches by Class equality in the property's list, so a subclass or superclass of a listed
     * class does not count.
     */
    public boolean hasTable(Class cls) {
        return property.getDataClassList().contains(cls);
    }

}
