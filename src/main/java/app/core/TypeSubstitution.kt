/*
 * Base for substitutions keyed by KotlinType. Subclasses must supply substitute, and the open
 * hooks default to no change: attributes and TrackCollection come back unchanged, and isEmpty and
 * isMapped are false. EMPTY returns null for every key.
 */
package app.core

abstract class TypeSubstitution
{
    abstract fun substitute(key: KotlinType): SubstitutedType?

    open fun isEmpty(): Boolean
    {
        return false
    }

    open fun isComposite(): Boolean
    {
        // This checks the runtime type against Composite, so subclasses need not override it.
        return this is Composite
    }

    open fun substituteAttributes(key: KotlinType, newAttrs: TypeAttributes): KotlinType
    {
        return key
    }

    open fun substituteType(type: TrackCollection): TrackCollection
    {
        return type
    }

    open fun isMapped(): Boolean
    {
        return false
    }

    companion object
    {
        @JvmField
        val EMPTY: TypeSubstitution = object : TypeSubstitution()
        {
            override fun substitute(key: KotlinType): SubstitutedType?
            {
                return null
            }


            override fun toString(): String
            {
                return "Empty TypeSubstitution"
            }
        }
    }
}
