/*
 * Empty generic marker interface with a key and a value type parameter.
 */
package app.core

interface KeyValueMarker<K, V>
