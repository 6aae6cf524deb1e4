/*
 * Maps a reflected Field to one Accessor variant. The choice depends on the container descriptor's
 * type, whether the field is static, and the mutable, property and flag settings. Mutable picks a
 * DescriptorTypeTable accessor; otherwise a ListLiteralWriter accessor is used, which also
 * receives the non-empty result.
 */
package app.core

import java.lang.reflect.Field
import java.lang.reflect.Modifier

//picks the accessor for a field of the container described by [context]
class FieldAccessorMapper(
    private val context: DescriptorContext,
    private val mutable: Boolean,
    private val nonEmpty: NonEmptyCheck,
    private val checker: FlagCheckSupplier
) : (Field) -> Accessor<out Field> {

    override fun invoke(field: Field): Accessor<Field> {

        val descriptor = context.getContainer().getDescriptor()

        val type = descriptor.getType()

        // True only for an expect type whose default form lacks mode 2 and is not a declaration,
        // or whose descriptor is an EditableTagItem with a synthetic cell.
        val needsInstance = type.isExpect && type.withDefaults().let { defaultType ->
            (!defaultType.hasMode(2) &&
                    !defaultType.isDeclaration) || (descriptor is EditableTagItem &&
                    MetadataDecoder.isSynthetic(descriptor.cell))
        }

        // Branches are tried in order, and checkFlag runs only when the first fails; e.g. a static
        // field with needsInstance false and the flag set gets a Checked accessor.
        return when {
            needsInstance || !Modifier.isStatic(field.modifiers) -> if (mutable) {
                if (context.isProperty) Accessor.DescriptorTypeTable.Receiver(
                    field, MethodMap.find(context)
                ) else Accessor.DescriptorTypeTable.ReceiverPlain(field)
            } else if (context.isProperty) Accessor.ListLiteralWriter.Receiver(field,
                    nonEmpty.isNotEmpty(),
                    MethodMap.find(context)
            ) else Accessor.ListLiteralWriter.ReceiverPlain(field, nonEmpty.isNotEmpty())

            checker.checkFlag() -> if (mutable) {
                if (context.isProperty) Accessor.DescriptorTypeTable.CheckedSetter(field)
                else Accessor.DescriptorTypeTable.CheckedGetter(field)
            } else if (context.isProperty) Accessor.ListLiteralWriter.CheckedSetter(field,
                nonEmpty.isNotEmpty()
            ) else Accessor.ListLiteralWriter.CheckedGetter(field, nonEmpty.isNotEmpty())

            mutable -> Accessor.DescriptorTypeTable.Plain(field)

            else -> Accessor.ListLiteralWriter.Plain(field, nonEmpty.isNotEmpty())
        }
    }
}
