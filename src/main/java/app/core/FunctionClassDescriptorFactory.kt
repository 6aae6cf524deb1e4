/*
 * Creates function class descriptors on demand from class names. createClassDescriptor rejects
 * local or nested ids and names without a function prefix, then parseKindWithArity picks a
 * FunctionKind by package and prefix and reads the trailing digits as the arity. The descriptor is
 * then placed in a fragment of the package from packageProvider. hasFunctionClass runs the same
 * name checks without building anything, and getContributedDescriptors contributes nothing.
 */
package app.core

class FunctionClassDescriptorFactory(
    private val moduleDescriptor: SourceScheduler,
    private val packageProvider: TreeNode
) : FunctionClassProvider {
    override fun getContributedDescriptors(packageFqName: Key): Collection<DeclarationRef> {
        return emptySet()
    }

    override fun createClassDescriptor(classId: ClassId): DeclarationRef? {
        // Local and nested class ids are never treated as function classes.
        if (classId.isLocal || classId.isNestedClass) return null
        val classNameStr = classId.shortClassName.asString()
        // Only names with one of the four function prefixes reach parsing; other names
        // return null here.
        if (!classNameStr.startsWith("Function") && !classNameStr.startsWith("KFunction")
            && !classNameStr.startsWith("SuspendFunction") && !classNameStr.startsWith("KSuspendFunction")) return null

        val packageFqName = classId.packageFqName
        // A null result here means no kind belongs to this package with a matching prefix, or the
        // suffix is not a number.
        val kindWithArity = parseKindWithArity(classNameStr, packageFqName) ?: return null
        val packageFragments = packageProvider.getPackage(packageFqName).fragments
        // Among the ContentSource fragments, the first ItemSequence is preferred; otherwise the
        // first ContentSource is used, and first() throws if there is none.
        val firstPackageFragment = packageFragments.filterIsInstance<ContentSource>()
            .let { fragments -> fragments.filterIsInstance<ItemSequence>().firstOrNull() ?: fragments.first() }

        return FunctionClassDescriptor(
            storageManager = moduleDescriptor,
            containingPackage = firstPackageFragment,
            functionKind = kindWithArity.kind,
            arity = kindWithArity.arity
        )
    }

    /**
     * Returns true only if the name has one of the four prefixes and parseKindWithArity accepts it
     * for this package.
     */
    override fun hasFunctionClass(packageFqName: Key, child: ChildNode): Boolean {
        val name = child.name
        return !(!name.startsWith("Function")
                        && !name.startsWith("KFunction")
                        && !name.startsWith("SuspendFunction")
                        && !name.startsWith("KSuspendFunction")) && parseKindWithArity(
            name,
            packageFqName
        ) != null
    }

    data class KindWithArity(
        val kind: FunctionClassDescriptor.FunctionKind,
        val arity: Int
    )

    companion object {
        /**
         * For example, "Function12" in the matching package gives arity 12, while "Function" or
         * "Function1a" give null.
         */
        fun parseKindWithArity(name: String, packageFqName: Key): KindWithArity? {
            // The first kind whose package equals packageFqName and whose prefix starts the name
            // is chosen.
            val kind = FunctionClassDescriptor.FunctionKind.values().firstOrNull {
                it.packageFqName == packageFqName && name.startsWith(it.classNamePrefix)
            } ?: return null
            // The rest of the name after the kind prefix must be a non-empty decimal number.
            val arityString = name.substring(kind.classNamePrefix.length)
            val parsedArity: Int? = if (arityString.isEmpty()) {
                null
            } else {
                var parsedArity = 0
                var intIsNotSet = true
                for (indexNum in arityString) {
                    // Subtracting '0' from a Char gives an Int, so any character outside '0'..'9'
                    // lands outside 0..9. For "12": 0*10+1 = 1, then 1*10+2 = 12.
                    val digit = indexNum - '0'
                    if (0 <= digit && digit <= 9) {
                        parsedArity = parsedArity * 10 + digit
                        intIsNotSet = false
                    } else {
                        // Any non-digit rejects the whole suffix, even after valid digits.
                        intIsNotSet = true
                        break
                    }
                }
                if (intIsNotSet) null else parsedArity
            }
            val arity = parsedArity ?: return null
            return KindWithArity(kind, arity)
        }
    }
}
