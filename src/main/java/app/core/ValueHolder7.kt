/*
 * Plain holder for one MediaPathResolver, with no behavior of its own.
 */
package app.core

class ValueHolder7(
  val value: MediaPathResolver
)
