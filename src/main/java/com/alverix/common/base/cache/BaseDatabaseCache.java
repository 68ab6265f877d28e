package com.alverix.common.base.cache;

/**
 * Marks objects kept in a database cache; its one method supplies their key.
 */
public interface BaseDatabaseCache {
    /**
     *  当前对象在数据库中主键值
     */
    String cacheKey();
}
