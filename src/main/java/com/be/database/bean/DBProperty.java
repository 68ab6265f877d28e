/*
 * Describes one database: its name, version, lifecycle callback, the entity classes that become
 * its tables, and an optional external directory.
 */
package com.be.database.bean;

import com.be.database.DatabaseEventAction;

import java.util.List;

/**
 * 用于描述一个SqliteDatabaseHelper。描述包括：数据库表名、数据库名、数据库版本号。
 *
 * 不同的数据库必须有不同的数据库名称
 */
public interface DBProperty {

    String getName();

    int getVersion();

    DatabaseEventAction getDbAction();

    List<Class> getDataClassList();

    /**
     * 需要缓存到SDCard的时候，返回数据库所在目录；返回空时使用应用内部数据库
     */
    String getPath();
}
