/*
 * Holds one UnsafeMemoryAccessor in a read-only property.
 */
package app.core

class TagDataHolder(val data: UnsafeMemoryAccessor)
