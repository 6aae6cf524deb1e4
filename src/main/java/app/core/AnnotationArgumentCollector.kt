/*
 * Gathers the arguments of one annotation from a ClassSource visitor stream into a map keyed by
 * ChildNode. When visitEnd arrives, it appends one AnnotationEntry built from context's type name,
 * that map and kl to the shared result list. Plain values, enums and array types go straight into
 * the map. A nested annotation gets its own child collector, and the child's finished entry list
 * is stored as one value under the outer name. Array elements are buffered and stored only when
 * the array's visitEnd runs, so each returned visitor must be ended for its value to appear.
 */
package app.core

import java.util.ArrayList
import java.util.HashMap

class AnnotationArgumentCollector(
    private val c: MeasurementRequest,
    private val context: UClass,
    private val result: MutableList<AnnotationEntry>,
    private val kl:NavOptions
) : ClassSource.Visitor {

    /**
     * Keyed by argument name, so a later call for the same name replaces the earlier value.
     */
    private val arguments: MutableMap<ChildNode, Value<*>> = HashMap()

    override fun visit(name: ChildNode?, value: Any?) {
        // Arguments without a name are dropped and never reach the map.
        if (name != null) {
            arguments[name] = toAnnotationValue(name, value)
        }
    }

    override fun visitEnum(name: ChildNode, enumClassId: ClassId, enumEntryName: ChildNode) {
        arguments[name] = EnumValue(enumClassId, enumEntryName)
    }

    override fun visitArray(name: ChildNode, type: ArrayTypeKey) {
        arguments[name] = TypeMapper(type)
    }

    override fun visitEnd() {
        result.add(AnnotationEntry(context.typeName(), arguments, kl))
    }

    override fun visitAnnotation(name: ChildNode, classId: ClassId): ClassSource.Visitor {
        // The nested annotation is collected into its own list and stored as a single value
        val result = ArrayList<AnnotationEntry>()
        // The resolved class becomes the child's context, and the child is given NavOptions.EMPTY
        // rather than this collector's kl.
        val descriptor = AnnotationResolver.resolveClass(c.owner, classId, c.token)
        val argumentCollector = AnnotationArgumentCollector(c, descriptor, result, NavOptions.EMPTY)

        return object : ClassSource.Visitor {
            override fun visit(name: ChildNode?, value: Any?) {
                argumentCollector.visit(name, value)
            }

            override fun visitEnum(name: ChildNode, classId: ClassId, enumEntryName: ChildNode) {
                argumentCollector.visitEnum(name, classId, enumEntryName)
            }

            override fun visitArray(name: ChildNode, arrayType: ArrayTypeKey) {
                argumentCollector.visitArray(name, arrayType)
            }

            override fun visitAnnotation(name: ChildNode, classId: ClassId): ClassSource.Visitor? {
                return argumentCollector.visitAnnotation(name, classId)
            }

            override fun visitArrayValue(name: ChildNode): ClassSource.ArrayVisitor? {
                return argumentCollector.visitArrayValue(name)
            }

            override fun visitEnd() {
                argumentCollector.visitEnd()
                // Runs after the child has appended its entry, so the copied list holds exactly
                // that one entry; it is written into the outer collector's map under the outer
                // name.
                arguments[name] = ReceiverTypeAdapter(CollectionCopier.copy(result))
            }
        }
    }

    override fun visitArrayValue(name: ChildNode): ClassSource.ArrayVisitor? {
        val elements = ArrayList<Value<*>>()
        return object : ClassSource.ArrayVisitor {

            override fun visitEnum(classId: ClassId, enumEntryName: ChildNode) {
                elements.add(EnumValue(classId, enumEntryName))
            }

            override fun visitArray(type: ArrayTypeKey) {
                elements.add(TypeMapper(type))
            }

            override fun visit(value: Any?) {
                elements.add(toAnnotationValue(name, value))
            }

            override fun visitEnd() {
                // If no parameter matches name in context, the buffered elements are discarded and
                // nothing is stored for that argument.
                val parameter = AnnotationResolver.resolveParameter(name, context)
                if (parameter != null) {
                    val varargElementType = parameter.type

                    arguments[name] = ValueList(CloseUtils.toList(elements), ConstantFunction(varargElementType))
                }
            }
        }
    }

    private fun toAnnotationValue(name: ChildNode?, value: Any?): Value<*> {
        // A value ValueFactory cannot convert becomes a TextEvent naming the argument, so one bad
        // argument does not stop collection.
        return ValueFactory.toValue(value) ?:return TextEvent("Unsupported annotation argument: $name")
    }
}
