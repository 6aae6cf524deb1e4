/*
 * Package descriptor base that holds a SourceScheduler; subclasses must implement createState.
 */
package app.core

abstract class AbstractItemHolder(
    fqn: Key,
    val itemModel: SourceScheduler,
    containingDeclaration: TreeNode
) :
    PackageDescriptorImpl(containingDeclaration, fqn) {
    abstract fun createState(): State
}
