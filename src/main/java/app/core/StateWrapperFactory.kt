/*
 * Wraps each TagFieldsStateSnapshot in ActionResult.Failure and returns it typed as Any.
 */
package app.core

object StateWrapperFactory : (TagFieldsStateSnapshot) -> Any {
    override fun invoke(p1: TagFieldsStateSnapshot): Any = ActionResult.Failure(p1)
}
