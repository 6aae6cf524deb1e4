/*
 * Holds an AccessStateRepository and a Pagination together as one value.
 */
package app.core

class ResourcePair(left: AccessStateRepository, right: Pagination) {
    val first = left
    val second = right
}
