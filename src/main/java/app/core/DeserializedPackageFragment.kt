/*
 * Holds a package proto and, from its string and name tables, builds a name resolver and a class
 * data finder. initialize must run exactly once before memberScope is read: it consumes the proto
 * and builds the scope from it.
 */
package app.core

abstract class DeserializedPackageFragmentImpl(
    fqName: Key,
    storageManager: SourceScheduler,
    module: TreeNode,
    proto: PackageProto,
    val annotationDeserializer: AnnotationDecoder,
    containerSource: Binding?
) : AbstractItemHolder(fqName, storageManager, module) {

    // Keeps the container source argument passed to the constructor.
    val containerSource: Binding? = containerSource

    /**
     * Non-null only until initialize runs; setting it to null marks the fragment as initialized.
     */
    var proto: PackageProto? = proto

    val nameResolver =
        FolderPathResolver(proto.stringTable, proto.nameTable)

    /**
     * The lambda ignores the class id and gives every class the container source, or
     * NavOptions.DEFAULT when that is null.
     */
    val classDataFinder = RecordIndex(proto, nameResolver, annotationDeserializer) { classId ->
        this.containerSource ?: NavOptions.DEFAULT
    }

    override fun createState(): DataFinder {
        return classDataFinder
    }

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var memberScope: MemberScope

    fun initialize(components: ViewModelDependencies) {
        // A second call finds proto null and fails with IllegalStateException.
        val proto = proto ?: error("Repeated call to DeserializedPackageFragmentImpl::initialize")
        this.proto = null

        memberScope = ArtistsListLoader(
            this, proto.packageData, nameResolver,
            annotationDeserializer, containerSource, components
        ) {
            // Lists short names of top-level classes only, leaving out nested ones and any in
            // ClassIdRegistry.excludedIds.
            classDataFinder.index.keys.filter { classId -> !classId.isNested() && classId !in ClassIdRegistry.excludedIds }
                .map { it.shortName() }
        }
    }
}
