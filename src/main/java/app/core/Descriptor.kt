/*
 * Describes an entry built from a string table, a config and navigation options, and reduces it to
 * a Key through resolve, which toString also uses. ValueDescriptor returns the key it was given.
 * ClassDescriptor derives a class id, a kind, a nullable flag and its key from its source entry
 * when it is built. The kind falls back to CLASS when KindRegistry has no entry.
 */
package app.core

sealed class Descriptor(val key: IndexedStringTable, val target: Config, val config: NavOptions) {

    abstract fun resolve(): Key

    override fun toString(): String {
        return javaClass.simpleName + ": " + resolve()
    }

    class ValueDescriptor(
        val value: Key,
        key: IndexedStringTable,
        target: Config,
        config: NavOptions
    ) : Descriptor(key, target, config) {

        override fun resolve(): Key = value
    }

    class ClassDescriptor(
        val source: ClassEntry,
        key: IndexedStringTable,
        target: Config,
        config: NavOptions,
        val parent: ClassDescriptor?
    ) : Descriptor(key, target, config) {

        val classId: ClassId = AnnotationTypes.classIdOf(key, source.name)
        val kind: ClassEntry.Kind = KindRegistry.kinds[source.internalName] ?: ClassEntry.Kind.CLASS

        val nullable: Boolean = KindRegistry.nullables.contains(source.internalName)

        override fun resolve(): Key = classId.toKey()
    }
}
