/*
 * Turns annotation lists stored as proto extensions into AnnotationRecord values, one per entry.
 * Each lookup reads its list through an extension chosen from options, treats an absent list as
 * empty, and passes the entries to the one shared mapper. Package members and type aliases resolve
 * names against a given string table; the rest use the container's key. Properties, delegates and
 * receivers always return an empty list.
 */
package app.core

/**
 * Loads annotations and annotation default values from serialized proto messages.
 */
class AnnotationMemberProvider(tree: TreeNode, names: NameResolver, val options: ProviderSet) : MemberProvider {

    /**
     * Created once per provider and used by every lookup, so all records are built with the same
     * tree and name resolver.
     */
    val mapper = AnnotationDeserializer(tree, names)

    override fun findProperties(container: ClassDescriptor, property: ProtoProperty): List<AnnotationRecord> {
        return emptyList()
    }

    override fun findDelegates(container: ClassDescriptor, property: ProtoProperty): List<AnnotationRecord> {
        return emptyList()
    }

    override fun findPackageMembers(message: ValueMessage, strings: IndexedStringTable): List<AnnotationRecord> {
        val memberAnnotations = message.getExtension(options.packageMembers) ?: emptyList()
        return memberAnnotations.map { annotation ->
            mapper.deserialize(annotation, strings)
        }
    }

    override fun findFunctions(container: ClassDescriptor, message: Delegate, kind: CallableKind): List<AnnotationRecord> {

        // The message type picks the extension, and for a ProtoProperty the callable kind picks
        // further: kind SEASON, for example, reads options.albums. Any other kind or message type
        // throws IllegalStateException through error, and a null list becomes empty through
        // orEmpty.
        val emblem = when (message) {
            is FunctionMessage -> message.getExtension(options.folders)
            is PropertyMessage -> message.getExtension(options.propertyAnnotations)
            is ProtoProperty -> when (kind) {
                CallableKind.EPISODE -> message.getExtension(options.songs)
                CallableKind.SEASON -> message.getExtension(options.albums)
                CallableKind.ARTIST -> message.getExtension(options.artists)
                else -> error("Unsupported callable kind with property proto")
            }
            else -> error("Unknown message: $message")
        }.orEmpty()

        return emblem.map { mapper.deserialize(it, container.key) }
    }

    override fun findReceivers(container: ClassDescriptor, message: Delegate, kind: CallableKind): List<AnnotationRecord> {
        return emptyList()
    }

    override fun findTypeAliases(message: Bundleable, strings: IndexedStringTable): List<AnnotationRecord> {
        val synopsisAnnotations = message.getExtension(options.videos) ?: emptyList()
        return synopsisAnnotations.map { mapper.deserialize(it, strings) }
    }

    override fun findTypeMembers(
        container: ClassDescriptor,
        message: Delegate,
        kind: CallableKind,
        index: Int,
        parameter: ParameterMessage
    ): List<AnnotationRecord> {
        // Reads from the parameter message rather than the callable, and resolves names against
        // the container key.
        val synopsisAnnotations = parameter.getExtension(options.images) ?: emptyList()
        return synopsisAnnotations.map { mapper.deserialize(it, container.key) }
    }

    override fun findSupertypes(container: ClassDescriptor, typeAlias: TypeAliasMessage): List<AnnotationRecord> {
        val superAnnotations = typeAlias.getExtension(options.genres) ?: emptyList()
        return superAnnotations.map { mapper.deserialize(it, container.key) }
    }

    override fun findNestedClasses(classContainer: ClassDescriptor.Companion): List<AnnotationRecord> {
        val classAnnotations = classContainer.source.getExtension(options.files) ?: emptyList()
        return classAnnotations.map { mapper.deserialize(it, classContainer.key) }
    }

    override fun findDefaultValue(container: ClassDescriptor, property: ProtoProperty, node: SyntaxNode): Any? {
        // Yields null when the extension is not set, and the nullable cast lets that null pass
        // through, so the default is then null.
        val value = property.getExtensionOrNull(options.playlists) as AnnotationProto.Argument.Value?
        return value?.let { mapper.deserializeDefault(node, it, container.key) }
    }

}
