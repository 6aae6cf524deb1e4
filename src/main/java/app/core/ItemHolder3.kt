/*
 * Plain holder exposing one SizeRepository value as a read-only property.
 */
package app.core

class ItemHolder3(
    val item: SizeRepository
)
