/*
 * Supplies an annotation's value arguments through createLazyValue. The entry name of the
 * overridden enum value is looked up in retentionByName and, if found, wrapped as an EnumValue of
 * the retention class under Names.value. Otherwise the map is empty.
 */
package app.core

import java.util.Collections

class LazyAnnotationArguments(module: ModuleDescriptor, context: LazyContext) : LazyTypeDescriptor(context, module, AbstractDescriptor.Kind.ANNOTATION) {

    override val allValueArguments: Map<ChildNode, Value<*>> by context.components.storageManager.createLazyValue {
        val retentionValue: EnumValue? = (overridden() as? EnumAnnotationValue)
                ?.let { AnnotationTargetMapper.retentionByName[it.entryName()?.asString()] }
                ?.let {
                    val enumEntryName: ChildNode = ChildNode.fromName(it.name)
                    EnumValue(ClassId.topLevel(AbstractDescriptor.Kind.RETENTION_FQ_NAME), enumEntryName)
                }

        return@createLazyValue if (retentionValue != null) Collections.singletonMap(Names.value, retentionValue) else emptyMap()
    }
}
