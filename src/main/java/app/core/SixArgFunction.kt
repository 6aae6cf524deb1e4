/*
 * Generic interface typed by six inputs and a result; it declares no methods.
 */
package app.core

interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R>
