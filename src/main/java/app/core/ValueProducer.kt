/*
 * Empty covariant interface: R is declared out, so a producer of a subtype fits a supertype.
 */
package app.core

interface ValueProducer<out R> {
}
