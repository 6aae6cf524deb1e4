/*
 * Turns a Boolean flag into a changelog source: filtered supertype names, or a single Disabled
 * state.
 */
package app.core

class ToggleMapper<T, R>(private val test: SupertypeNameCollector) : ItemVisitor {
    override fun invoke(flag: Any?): ChangelogSource {
        // A null or non-Boolean flag fails the cast and throws.
        return if (flag as Boolean) test.moduleDescriptor.collectSupertypeNames().withFilter(CollectionWrapperFactory.instance::classifyCaptureParameter) else SingleValueSource(ChangelogState.Disabled)
    }
}
