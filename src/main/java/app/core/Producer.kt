/*
 * Subtype of ResultSupplier for T that declares no further members.
 */
package app.core

interface Producer<T> : ResultSupplier<T>
