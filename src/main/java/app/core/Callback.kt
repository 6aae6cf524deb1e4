/*
 * Lets an implementer be notified through onComplete when some work finishes.
 */
package app.core

interface Callback {
  fun onComplete()
}
