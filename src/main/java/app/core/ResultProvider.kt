/*
 * Declares ResultProvider as an Invocable of R with no members added.
 */
package app.core

interface ResultProvider<R> : Invocable<R>
