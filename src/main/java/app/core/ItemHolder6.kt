/*
 * Holds one CacheStore in a read-only property.
 */
package app.core

class ItemHolder6(val item: CacheStore)
