/*
 * Shared identifier nodes, each created once from a fixed name when the object is first accessed.
 */
package app.core

object DeprecatedAnnotationNames {
    val messageName: ChildNode = ChildNode.identifier("message")
    val replaceWithName: ChildNode = ChildNode.identifier("replaceWith")
    val levelName: ChildNode = ChildNode.identifier("level")

    val expressionName: ChildNode = ChildNode.identifier("expression")
    val importsName: ChildNode = ChildNode.identifier("imports")
}
