/*
 * Callback that receives a single string result.
 */
package app.core

interface ResultHandler {
    fun handle(result: String)
}
