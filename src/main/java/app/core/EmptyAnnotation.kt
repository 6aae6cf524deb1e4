/*
 * An Item implementation with no state or members of its own.
 */
package app.core

class EmptyAnnotation : Item
