/*
 * Extends an annotation matcher with an owner node and a name resolver, and builds a deserializer
 * from both when constructed.
 */
package app.core

class BindingContext(
    val owner: TreeNode,
    val token: NameResolver,
    scheduler: SourceScheduler,
    settings: SourceSettings
) : AnnotationMatcher<AnnotationRecord, Value<*>>(scheduler, settings) {
    val deserializer = AnnotationDeserializer(owner, token)
}
