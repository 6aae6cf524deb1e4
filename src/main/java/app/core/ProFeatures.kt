/*
 * Builds a fixed set of class keys from the base value types plus three named entries. A context
 * counts as premium when the parent of its class key is in that set.
 */
package app.core

object ProFeatures {
    @JvmField
    val features: LinkedHashSet<ClassKey> = ValueType.baseTypes
        .map(AbstractDescriptor::typeNameOf)
        .plus(AbstractDescriptor.names.firstEntry.toQualifiedName())
        .plus(AbstractDescriptor.names.secondEntry.toQualifiedName())
        .plus(AbstractDescriptor.names.thirdEntry.toQualifiedName())
        .mapTo(LinkedHashSet()) { ClassKey.fromName(it) }

    @JvmStatic
    fun isPremium(context: ScopeContext): Boolean =
        if (ScopeChecks.isEligible(context)) ScopeKeys.classKeyOf(context)?.parentKey() in features else false

}
