/*
 * Models a JVM property's signature as a string, built from several sources: Kotlin metadata, a
 * reflected Field, a getter/setter Method pair, or a pair of JVM method signatures. Each subclass
 * chooses its own asString() recipe. Only the metadata-based variant resolves names through a
 * NameResolver and decodes extra metadata.
 */
package app.core

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

internal sealed class PropertySignature {
    abstract fun asString(): String

    class PropertySignatureImpl(
        val property: MemberDescriptor,
        val container: ProtoBuf.Property,
        val signature: JvmPropertySignature,
        val resolver: NameResolver,
        val typeTable: TypeTable
    ) : PropertySignature() {
        /**
         * Computed once at construction; the getter's name plus descriptor takes priority
         * over the metadata signature.
         */
        internal val name: String =
            if (signature.hasGetter())
                resolver.getName(signature.getter.name) + resolver.getName(signature.getter.desc)
            else {
                // A null result from the decoder aborts construction with
                // KotlinReflectionInternalError, so an instance never has an empty name from this
                // path.
                val (propertyName, signature1) = MetadataDecoder.instance.getPropertySignature(
                    container, resolver, typeTable, true
                ) ?: throw KotlinReflectionInternalError("No field signature for property: $property")


                val owner = property.owner
                // The suffix is non-empty only for backing fields owned by a
                // DeserializedContainer, and for delegates owned by a ValueParameter whose extra
                // is a ClassDescriptor with a non-null aliasName.
                val moduleName: String = if (property.kind == PropertyKind.BACKING_FIELD && owner is DeserializedContainer) {
                    val extension = owner.proto.extension2(JvmProtoBuf.moduleName)
                    // Falls back to "main" when the module name is missing or cannot be resolved
                    "\$" + NameSanitizer.sanitize(extension?.let { resolver.getName(it) } ?: "main")
                } else if (property.kind == PropertyKind.DELEGATE && owner is ValueParameter) {
                    val extra = (property as EditableTagItem).extra
                    if (extra is ClassDescriptor && extra.aliasName != null) {
                        "\$" + extra.getRelativeClassName().asString()
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                // Passes the getter name derived from propertyName, the module suffix (possibly
                // empty), "()" and the decoded signature to concatSignature, in that order.
                val signature2 = StringFormatter.concatSignature(
                    StringBuilder().append(AccessorNames.getterName(propertyName)),
                    moduleName,
                    "()",
                    signature1
                )
                signature2

            }

        override fun asString(): String {
            return name
        }
    }

    class FieldSignature(internal val field: Field) : PropertySignature() {

        override fun asString(): String {
            // Joins the accessor name derived from the field name with "()" and the field type's
            // descriptor, so the result depends only on the field.
            return AccessorNames.getterName(field.name) + "()" + TypeDescriptors.descriptorOf(field.type)
        }
    }

    class MethodSignature(internal val getter: Method, internal val setter: Method) : PropertySignature() {

        override fun asString(): String {
            // Only the getter contributes to the string; the setter is kept but has no effect on
            // asString().
            return AppUtils2.methodSignature(getter)

        }
    }

    class AccessorPairSignature(internal val getter: JvmMethodSignature, internal val setter: JvmMethodSignature) : PropertySignature() {


        override fun asString(): String {
            // Returns just the getter's name, with no descriptor attached.
            return getter.name
        }

    }
}
