/*
 * Value holder built with null and a new LruStore.
 */
package app.core

class CachedLoader<T : Any> : ValueHolder12<T>(null, LruStore())
