/*
 * A chain node that carries a payload; next() returns the following link, or null.
 */
package app.core

interface ChainLink {
    val payload: ChainValue
    operator fun next(): ChainLink?
}
