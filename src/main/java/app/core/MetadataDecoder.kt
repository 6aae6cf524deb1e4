/*
 * Parses serialized class and function metadata into a name resolver plus a protobuf message, and
 * derives JVM descriptor signatures for properties, constructors and functions. Each read takes a
 * length-delimited string table first, then parses the main message from the rest of the same
 * stream with one shared extension registry. The signature helpers prefer a name and descriptor
 * stored in an extension and otherwise build the descriptor from the types, returning null when a
 * needed type has no string index.
 */
package app.core

import java.io.ByteArrayInputStream
import java.io.InputStream

object MetadataDecoder {

    /**
     * Registers the JVM extensions used by the signature helpers and isLateInit; every parse in
     * this object passes it.
     */
    @JvmField
    val extensionRegistry = ExtensionRegistry().apply {
        add(JvmProtos.constructorSignature)
        add(JvmProtos.functionSignature)
        add(JvmProtos.fieldSignature)
        add(JvmProtos.propertySignature)
        add(JvmProtos.propertyFlags)
        add(JvmProtos.moduleName)
        add(JvmProtos.stringTable)
        add(JvmProtos.packageFacade)
        add(JvmProtos.typeAnnotation)
        add(JvmProtos.delegateMethod)
        add(JvmProtos.moduleNameExt)
        add(JvmProtos.inlineClassName)
        add(JvmProtos.versionRequirement)
        add(JvmProtos.requirementTable)
    }

    @JvmStatic
    fun readClass(metadata: Array<String>, strings: Array<String>): Pair<NameResolver, ClassProto> {
        val byteData = metadata.decode()
        val byteArrayInputStream = ByteArrayInputStream(byteData)
        // The string table must be read before the class message: it sits length-delimited at the
        // start of the stream, and the class message is then parsed from the remaining bytes.
        val nameResolver = readStringTable(byteArrayInputStream, strings)
        val classProto = ClassProto.PARSER.parseFrom(byteArrayInputStream, extensionRegistry)
        return nameResolver to classProto
    }

    @JvmStatic
    fun readFunction(d1: Array<String>, strings: Array<String>): Pair<NameResolver, FunctionProto> {
        val byteData = d1.decode()
        val byteArrayInputStream = ByteArrayInputStream(byteData)
        val nameResolver = readStringTable(byteArrayInputStream, strings)
        val functionProto = FunctionProto.PARSER.parseFrom(byteArrayInputStream, extensionRegistry)
        return nameResolver to functionProto
    }

    /**
     * Null when the element has no string index; otherwise the label at that index converted to a
     * descriptor.
     */
    fun getStringOrNull(bundleable: Bundleable, indexedStringTable: IndexedStringTable): String? =
        if (bundleable.hasStringIndex()) indexedStringTable.getLabel(bundleable.stringIndex).toDescriptor() else null

    fun getPropertySignature(property: ProtoProperty, indexedStringTable: IndexedStringTable, typeTable: Config, fromImplementation: Boolean): Identifier.ColonIdentifier? {
        val propertySignature = property.getIndexesOrNull(JvmProtos.propertySignature)
            ?: return null
        val getter = propertySignature.field.takeIf { propertySignature.hasField() }
        // With fromImplementation set, a signature lacking a field part yields null rather than a
        // fallback.
        if (getter == null && fromImplementation) return null
        val name = getter?.name?.takeIf { getter.hasName() }
            ?: property.nameIndex
        // The descriptor falls back to the return type's descriptor; if that is also missing, no
        // signature is returned.
        val desc = getter?.desc?.takeIf { getter.hasDesc() }?.let { indexedStringTable.getName(it) }
            ?: getStringOrNull(property.getReturnType(typeTable), indexedStringTable)
            ?: return null
        return Identifier.ColonIdentifier(indexedStringTable.getName(name), desc)
    }

    fun getConstructorSignature(constructor: FunctionMessage, indexedStringTable: IndexedStringTable, typeTable: Config): Identifier.ConcatIdentifier? {
        val signature = constructor.getIndexesOrNull(JvmProtos.constructorSignature)
        // The name defaults to "<init>"; without a stored descriptor, parameter descriptors are
        // concatenated, so "I" and "Ljava/lang/String;" give "(ILjava/lang/String;)V", and any
        // parameter lacking one makes the whole result null.
        return Identifier.ConcatIdentifier(
            signature?.name?.takeIf { signature.hasName() }?.let { indexedStringTable.getName(it) } ?: "<init>",
            signature?.desc?.takeIf { signature.hasDesc() }?.let { indexedStringTable.getName(it) } ?: constructor.valueParameters.map {
                getStringOrNull(it.getType(typeTable), indexedStringTable) ?: return@getConstructorSignature null
            }.joinToString(separator = "", prefix = "(", postfix = ")V")
        )
    }

    fun getFunctionSignature(function: ProtoFunction, indexedStringTable: IndexedStringTable, typeTable: Config): Identifier.ConcatIdentifier? {
        val signature = function.getIndexesOrNull(JvmProtos.functionSignature)
        val name = signature?.name?.takeIf { signature.hasName() } ?: function.nameIndex
        val desc = signature?.desc?.takeIf { signature.hasDesc() }?.let { indexedStringTable.getName(it) } ?: run {
            // The extension receiver's type comes before the value parameters, so a receiver "I"
            // and one parameter "J" returning "V" give "(IJ)V".
            val receiverAndParameterTypes = function.getExtensionReceiverType(typeTable).wrapAsList() +
                function.valueParameters.map { it.getType(typeTable) }
            val parameterDescs = receiverAndParameterTypes.map {
                getStringOrNull(it, indexedStringTable) ?: return@getFunctionSignature null
            }
            val returnDesc = getStringOrNull(function.getReturnType(typeTable), indexedStringTable)
                ?: return@getFunctionSignature null
            parameterDescs.joinToString(separator = "", prefix = "(", postfix = ")") + returnDesc
        }
        return Identifier.ConcatIdentifier(indexedStringTable.getName(name), desc)
    }

    fun readStringTable(inputStream: InputStream, d1: Array<String>): NameResolver {
        val stringTable = JvmProtos.StringTableProto.PARSER.parseDelimitedFrom(inputStream, extensionRegistry)
        return NameResolver(stringTable, d1)
    }

    /**
     * Reads the late-init bit from the propertyFlags extension value.
     */
    @JvmStatic
    fun isLateInit(property: ProtoProperty): Boolean = Flags.LateInit.get(property.getExtension(JvmProtos.propertyFlags))
}
