/*
 * Declares a stateless singleton object with no members.
 */
package app.core

object EmptyHolder
