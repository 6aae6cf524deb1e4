/*
 * Builds a stream that pairs filename parameters with filename previews. The current and updated
 * actions are combined and mapped to parameters. Module changes and names resolved through the
 * class entry are combined by the preview function into previews. The two streams are then zipped
 * into the result.
 */
package app.core

class ResultCallable(
    val names: List<String>,
    val resolver: ClassEntry,
    val pair: ActionPair
) : ResultSupplier {
    override fun invoke(): Any {
        val actions = pair
        val combined = EventStream.combine(
            actions.second.getCurrent(),
            actions.first.getUpdates(),
            AnnotationTypes.combiner
        )
        val params = combined.map(Function1Adapter(FilenameParamsFactory, 8))
        val modules = resolver.module.changes().flatMap(ModuleLookupStep(resolver))
        val resolvedNames = IterableStream(names).map(NameResolutionStep(resolver))
        val previewFunction = BuildPreviewFunction(resolver)
        val previews = EventStream.combine(modules, resolvedNames, Function2Adapter(previewFunction, 7))
        return EventStream.zip(params, previews.map(Function1Adapter(FilenamePreviewConstructor, 8)))
    }
}
