/*
 * An Item holding one string key and its string value.
 */
package app.core

class KeyValueItem(
    val key: String,
    val value: String
) : Item
