/*
 * Lists three coroutine states: suspended, undecided and resumed.
 */
package app.core

enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
