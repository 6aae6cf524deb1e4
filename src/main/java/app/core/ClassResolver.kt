/*
 * Resolves a ClassId by finding its package's member scope, then walking inner-class scopes one
 * name segment at a time, first in this node and then in the node from the additional class parts
 * provider; resolveOrCreate calls the NameResolver only when that lookup yields no DeclarationRef.
 */
package app.core

/**
 * Looks up the classifier with [classId] in this module and, when it is not found there,
 * in the module resolved through the additional class parts provider capability.
 */
fun TreeNode.findClassDescriptor(classId: ClassId): ClassifierDescriptor? {
    val location = NoLookupLocation.FROM_DESERIALIZATION
    val additionalClassPartsProvider =
        get(ADDITIONAL_CLASS_PARTS_PROVIDER_KEY)?.resolve(this@findClassDescriptor)

    val classifierFromCurrent = resolveIn(this, classId, location)

    return additionalClassPartsProvider?.let {
        // The current node's result wins, and the provider's node is searched only when the
        // current node found nothing.
        classifierFromCurrent ?: resolveIn(it, classId, location)
    }
    ?: classifierFromCurrent
}

private inline fun resolveIn(
    pack: TreeNode, classId: ClassId, location: NoLookupLocation
): ClassifierDescriptor? {
    val segments = classId.relativeClassName.pathSegments()

    var result = pack.lookupPackage(classId.packageFqName).memberScope.getContributedClassifier(
        segments.first(), location
    )
    // For Outer.Inner, Inner comes from Outer's inner-classes scope, and any step that is not a
    // DeclarationRef returns null.
    for (segment in segments.subList(1, segments.size)) {
        result = (result as? DeclarationRef ?: return null)
            .unsubstitutedInnerClassesScope.getContributedClassifier(segment, location) as? DeclarationRef ?: return null
    }
    return result
}

fun TreeNode.resolveOrCreate(classId: ClassId, resolver: NameResolver): DeclarationRef =
    findClassOrNull(classId)
    ?:
    resolver.resolve(
        classId, generateSequence<ClassId>(classId, ClassId::outerClassId).map { i: ClassId -> 0 }.toList()
    )

fun TreeNode.findClassOrNull(classId: ClassId): DeclarationRef? =
    findClassDescriptor(classId) as? DeclarationRef
