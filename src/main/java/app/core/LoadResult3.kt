/*
 * Load outcome: empty, a successful string value, or a failure message.
 */
package app.core

sealed class LoadResult3 {

    object Empty: LoadResult3()
    class Success(val value: String): LoadResult3()
    class Failure(val message: String): LoadResult3()
}
