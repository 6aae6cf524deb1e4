/*
 * ValueProvider that also exposes a nullable read-only value property.
 */
package app.core

interface ValueHolder6 : ValueProvider {
   val value: Any?
}
