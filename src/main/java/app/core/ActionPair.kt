/*
 * Holds a value source together with a tag value transformer, both read-only.
 */
package app.core

class ActionPair(val source: ValueSource, val action: TagValueTransformer)
