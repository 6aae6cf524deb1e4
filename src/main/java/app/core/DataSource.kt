/*
 * Exposes a DataState together with a CacheStore returned as its actions.
 */
package app.core

interface DataSource {
    fun getState(): DataState
    fun getActions(): CacheStore
}
