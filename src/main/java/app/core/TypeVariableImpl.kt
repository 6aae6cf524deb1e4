/*
 * Wraps a reflection TypeVariable as a Java type parameter. The name comes from the variable's
 * name, and annotations come through the JavaAnnotationOwner defaults, with the variable as the
 * annotated element. Each bound is wrapped as a ReflectJavaType. Equality and hashing delegate to
 * the wrapped variable, so two wrappers of the same variable are interchangeable as keys.
 */
package app.core

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

class TypeVariableImpl(@JvmField val typeVariable: TypeVariable<*>) : AbstractTask(), JavaAnnotationOwner, JavaTypeParameter {
    override fun getName(): ChildNode {
        return ChildNode.identifier(this.typeVariable.name)
    }

    override fun getAnnotationOwner(): AnnotatedElement? {
        // The safe cast gives null when the variable is not an AnnotatedElement.
        return this.typeVariable as? AnnotatedElement
    }

    override fun findAnnotation(fqName: QualifiedName): JavaAnnotation? {
        return super<JavaAnnotationOwner>.findAnnotation(fqName)
    }

    override fun equals(other: Any?): Boolean {
        return other != null
                && (other is TypeVariableImpl)
                && (this.typeVariable == (other as TypeVariableImpl).typeVariable)
    }

    /**
     * Reflected type variables carry no nullability, so this always reports not nullable.
     */
    override fun isMarkedNullable(): Boolean {
        return false
    }

    override fun getUpperBounds(): Collection<*> {
        val bounds: Array<Type> = this.typeVariable.bounds
        // Example: <T> declares the bounds [Object] and ends up with none, while <T extends
        // Comparable & Serializable> keeps both wrapped bounds.
        val list = ArrayList<ReflectJavaType>(bounds.size)

        for (bound in bounds) {
            list.add(ReflectJavaType(bound))
        }

        // A single Object bound is reported as no bounds at all.
        val first = CollectionUtils.firstOrNull(list as List<*>) as ReflectJavaType?
        if (list.size == 1 && CommonUtils.areEqual(first?.reflectType, Any::class.java)) {
            return EmptyLists.emptyList as List<*>
        }

        return list
    }

    override fun hashCode(): Int {
        return this.typeVariable.hashCode()
    }

    override fun getAnnotations(): Collection<*> {
        return super<JavaAnnotationOwner>.getAnnotations()
    }

    override fun toString(): String {
        return TypeVariableImpl::class.java.name + ": " + this.typeVariable
    }
}
