/*
 * Payload that keeps the given list of item handles.
 */
package app.core

class TagItemsWrapper(@JvmField val items: List<ItemHandle>) : ItemsPayload
