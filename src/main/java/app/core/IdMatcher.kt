/*
 * Predicate that decides whether a given integer id is accepted.
 */
package app.core

interface IdMatcher {

    fun accepts(id: Int): Boolean
}
