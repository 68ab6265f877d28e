/*
 * Saved login details stored as one cache entry; cacheKey returns a constant, so every instance is
 * stored under login_cache.
 */
package com.alverix.common.cache;

import com.alverix.common.base.cache.BaseDatabaseCache;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LoginCache implements BaseDatabaseCache {
    private String tel;
    private String psw;
    private boolean remember;

    @Override
    public String cacheKey() {
        return "login_cache";
    }

}
