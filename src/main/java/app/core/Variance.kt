/*
 * The three variance kinds: invariant, in (contravariant) and out (covariant).
 */
package app.core

enum class Variance {
    INVARIANT, IN, OUT
}
