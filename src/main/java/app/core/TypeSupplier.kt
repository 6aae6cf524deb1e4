/*
 * Generic interface that adds nothing to ResultChannel for T.
 */
package app.core

interface TypeSupplier<T> : ResultChannel<T>
