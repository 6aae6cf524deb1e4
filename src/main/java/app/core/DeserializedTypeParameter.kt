/*
 * Type parameter built from a serialized proto. Its name, variance and reified flag are read at
 * construction, while its annotations and upper bounds are resolved through the deserialization
 * context.
 */
package app.core

class DeserializedTypeParameter(
    private val context: DeserializationContext,
    private val proto: TypeParameter,
    index: Int
) : AbstractTypeParameter(
    context.components.storageManager, context.containingDeclaration,
    context.nameResolver.getName(proto.name),
    when (proto.variance) {
        TypeParameter.Variance.IN -> Variance.IN_VARIANCE
        TypeParameter.Variance.OUT -> Variance.OUT_VARIANCE
        TypeParameter.Variance.INV -> Variance.INVARIANT
    },
    proto.reified, index, SourceElement.NO_SOURCE, SupertypeLoopChecker.EMPTY
) {

    private val annotations = LazyAnnotations(context.components.storageManager) {
        context.components.annotationLoader.loadTypeParameterAnnotations(proto, context.nameResolver).toList()
    }

    override fun reportCycle(type: TypeUsage) {
        error("There should be no cycles for deserialized type parameters, but found for: $this")
    }

    override fun getUpperBounds(): List<TypeUsage> {
        // Bounds stored inline take precedence; otherwise they are looked up by id in the type
        // table.
        val types = proto.upperBoundList.takeIf { it.isNotEmpty() }
            ?: proto.upperBoundIdList.map(context.typeTable::get)

        // With no bounds in either form, the built-in default bound is returned.
        if (types.isEmpty()) {
            return listOf(builtIns.defaultBound)
        }

        return types.map(context.typeDeserializer::type)
    }

    override fun getAnnotations() = annotations
}
