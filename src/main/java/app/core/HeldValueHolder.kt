/*
 * Holds one HeldValue in a read-only property.
 */
package app.core

class HeldValueHolder(val value: HeldValue)
