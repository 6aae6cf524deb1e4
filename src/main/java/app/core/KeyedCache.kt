/*
 * Mutable map that also offers getValue returning a nullable value per key.
 */
package app.core

interface KeyedCache<K, V : Any> : MutableMap<K, V>, MapExtension {
   fun getValue(key: K): V?
}
