/*
 * Represents an outcome as loading, content or failure, each with its own payload type.
 */
package app.core

sealed class ActionResult {
    class Loading(val payload: ValueHolder19) : ActionResult()
    class Content(val payload: ContentData) : ActionResult()
    class Failure(val payload: Page) : ActionResult()
}
