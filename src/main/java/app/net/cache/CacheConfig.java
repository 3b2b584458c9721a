/*
 * Holds per-request cache settings: a cache mode, an optional key and a validity time that is -1
 * unless a constructor is given one.
 */
package app.net.cache;

import rxhttp.wrapper.cahce.CacheMode;

public class CacheConfig {
    public String cacheKey;
    public CacheMode mode;
    public long validTime;

    public CacheConfig(CacheMode mode) {
        this.validTime = -1;
        this.mode = mode;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public CacheMode getMode() {
        return this.mode;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public long getValidTime() {
        return this.validTime;
    }

    /**
     * Copies key, mode and validity time from another config; the key String is shared by
     * reference, which is harmless since Strings are immutable.
     */
    public CacheConfig(CacheConfig other) {
        this.validTime = -1;
        this.cacheKey = other.cacheKey;
        this.validTime = other.validTime;
        this.mode = other.mode;
    }

    public CacheConfig(CacheMode mode, long validTime) {
        this.validTime = -1;
        this.mode = mode;
        this.validTime = validTime;
    }
}
