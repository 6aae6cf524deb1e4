package app.core

/**
 * Starts with a null value, backed by an LruStore.
 */
class CachedLoader<T> : ValueHolder12<T>(null, LruStore())
