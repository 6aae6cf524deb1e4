/*
 * Contract for a cache that loads one entry per key and can drop all entries.
 */
package app.core;

public interface Cache<T, Y> {
    CacheEntry<T, Y> load(CacheKey key);
    void clear();
}
