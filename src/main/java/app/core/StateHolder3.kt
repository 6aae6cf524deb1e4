/*
 * Holds one TagCollectionSource in a field exposed to Java.
 */
package app.core

class StateHolder3(@JvmField val state: TagCollectionSource)
