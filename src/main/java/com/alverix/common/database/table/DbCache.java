/*
 * ORMLite row in the cache table, holding a generated id, a cache key, an object serialized as
 * JSON, and the time it was written.
 */
package com.alverix.common.database.table;

import com.be.utils.json.JsonUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.alverix.common.base.cache.BaseDatabaseCache;

@DatabaseTable(tableName = "cache")
public class DbCache {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "cache_key")
    public String cacheKey;

    @DatabaseField
    public String content;

    @DatabaseField
    public long updateTime;

    /**
     * ORMLite builds each row it reads back through this constructor.
     */
    DbCache() {
    }

    /**
     * Snapshot of a cache object: key from cacheKey(), content from its JSON form, updateTime in
     * epoch milliseconds at construction.
     */
    public DbCache(BaseDatabaseCache dataCache) {
        this.cacheKey = dataCache.cacheKey();
        this.content = JsonUtil.toJson(dataCache);
        this.updateTime = System.currentTimeMillis();
    }
}
