/*
 * An abstract base for read-only collections whose elements are typed Any.
 */
package app.core

abstract class ObjectCollection : Collection<Any>
