/*
 * Marks an annotation record that reports whether it is currently active.
 */
package app.core

interface Activatable: AnnotationRecord {
  val isActive: Boolean
}
