/*
 * Sealed result type with a Failure case that carries an ImageArg error.
 */
package app.core

sealed class ResultBase {
    class Failure(val error: ImageArg) : ResultBase()
}
