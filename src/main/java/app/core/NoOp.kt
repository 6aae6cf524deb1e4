/*
 * Stateless singleton implementing Marker6, with no members of its own.
 */
package app.core

internal object NoOp : Marker6
