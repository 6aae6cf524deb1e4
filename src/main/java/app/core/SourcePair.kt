/*
 * Immutable holder that pairs a Genre value with a Pagination value.
 */
package app.core

class SourcePair(val first: Genre, val second: Pagination)
