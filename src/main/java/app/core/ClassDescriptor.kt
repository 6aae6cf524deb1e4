/*
 * Wraps a class source as a binding that exposes its internal class name and an optional alias
 * name, both read from the class header in the init block. getClassId splits the slash-separated
 * internal name into a dotted package key and a simple name, and describe() prints the resulting
 * fully qualified name.
 */
package app.core

class ClassDescriptor(
    binaryClass: ClassSource,
    proto: ProtoMessage,
    stringTable: IndexedStringTable,
    versionCheck: VersionCheck<BinaryVersion>,
    firstOption: Boolean,
    secondOption: Boolean,
) : Binding {
    val internalName: ClassName
    val aliasName: ClassName?
    val source: ClassSource

    override fun describe(): String = "Class '" + getClassId().toFqName().asString() + '\''

    override fun getKind(): ClassKind {
        return ClassKind.DEFAULT
    }

    fun getClassId(): ClassId {
        val value: ClassName = this.internalName
        // Splitting at the last '/' turns a/b/C into package a.b and simple name C; a name without
        // any '/' goes to the root package.
        val lastIndexOf = value.internalName.lastIndexOf("/")
        val packageKey: Key
        if (lastIndexOf == -1) {
            val rootKey: Key? = Key.ROOT
            if (rootKey == null) {
                ClassName.reportNull(7)
                throw NullPointerException()
            }
            packageKey = rootKey
        } else {
            packageKey = Key(value.internalName.substring(0, lastIndexOf).replace('/', '.'))
        }
        return ClassId(packageKey, getSimpleName())
    }

    fun getSimpleName(): ChildNode {
        return ChildNode.of(internalName.asString().substringAfterLast('/'))
    }

    override fun toString(): String {
        return ClassDescriptor::class.java.simpleName + ": " + internalName
    }

    init {
        val className = ClassName.byClassId(binaryClass.getId())
        val alias = binaryClass.getHeader().getAliasName()
        // A missing or empty alias leaves aliasName null, so only a non-empty header value becomes
        // a class name.
        val aliasClassName = if (alias == null || alias.length <= 0) null else ClassName.byInternalName(alias)
        internalName = className
        aliasName = aliasClassName
        source = binaryClass
        val number = JsInvoker.getExtension(
            proto,
            ProtoExtensions.nameIndex
        ) as Int?
        if (number != null) {
            val intValue = number.toInt()
            (stringTable as IndexedStringTableImpl).getString(intValue)
        }
    }
}
