/*
 * Declares a supplier whose invoke operator lets instances be called like functions, as
 * supplier().
 */
package app.core

interface ResultSupplier<R> {
    operator fun invoke(): R
}
