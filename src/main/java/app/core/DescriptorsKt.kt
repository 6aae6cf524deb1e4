/*
 * Top-level helpers for descriptors, annotation records and Kotlin types. Key and owner lookups
 * delegate to ExpectChecker, while wrapDescriptor and hasDefaultValues run TreeOps over descriptor
 * or parameter graphs. findOwnerValue turns a typed value into a ClassId by following
 * type-parameter references.
 */
package app.core

@JvmField
val defaultFlags: Int = 0

private val unusedValueKey = ChildNode.create("value")

fun annotationValues(record: AnnotationRecord): Value<*> {
    return CollectionUtils.wrap(record.argumentMap().values)
}

fun wrapDescriptor(
    descriptor: FakeOverrideDescriptor,
    selectorFlag: Boolean = false,
    predicate: UnaryFunction<Any?, Any?>
): FakeOverrideDescriptor {
    val holder = Holder<Any?>()
    holder.value = null
    // The holder starts empty and is handed to the Transformer, so it can carry state across the
    // tree build.
    return TreeOps.buildTree(listOf(descriptor), ChildrenSelector(selectorFlag), Transformer(holder, predicate))
}

fun getReturnType(type: KotlinType): Key {
    // When no key is found for the type itself, the owner's key is used instead.
    return ExpectChecker.findKey(type) ?: ExpectChecker.owner(type).key()
}

fun findDefaultKey(type: KotlinType) : Key? {
    // Yields null when the owner value has no key.
    return ExpectChecker.findOwnerValue(type).takeIf { it!!.hasKey() }?.key()
}

fun findOwnerValue(typed: TypedValue2?): ClassId? {
    if (typed == null) {
        return null
    }
    val baseType = typed.baseType() ?: return null
    // Type-parameter references recurse until a ValueParameter base is reached, and each level
    // reapplies its own arguments; any other base yields null.
    return when (baseType) {
        is ValueParameter -> ClassId(baseType.descriptor(), typed.arguments())
        is TypeParameterRef -> (findOwnerValue(baseType)?.withArguments(typed.arguments()))
        else -> null
    }
}

fun hasDefaultValues(parameter: PathSegmentHolder): Boolean {
    val nodes = listOf(parameter)
    // Searches from the parameter through the parents' originals that ArgumentsMapper supplies,
    // testing nodes with declaresDefaultValue.
    return TreeOps.anyReachable(nodes, ArgumentsMapper, DeclaresDefaultValueRef)
}

fun unwrapDescriptor(descriptor: FakeOverrideDescriptor): FakeOverrideDescriptor {
    return if (descriptor is DescriptorWrapper) descriptor.unwrap() else descriptor
}

fun findClassReference(record: AnnotationRecord): DeclarationRef? {
    return record.type().head().declaration() as? DeclarationRef
}

fun getSourceType(type: KotlinType): AbstractDescriptor {
    return ExpectChecker.requireOwner(type).descriptor()
}

fun getDefaultResolver(tree: TreeNode): MediaVisitor {
    // Falls back to NullVisitor when the tree lacks a resolver capability or that capability holds
    // no value.
    return ((tree.capability(HapticConfig.RESOLVER) as ValueHolder13?)?.value as MediaVisitor?) ?: MediaVisitor.NullVisitor
}
