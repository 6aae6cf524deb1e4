/*
 * Builds a module's content lazily from the content providers of all its dependency modules.
 */
package app.core

import kotlin.jvm.internal.Lambda

class ModuleContentLambda(val module: ModuleNode) : Lambda<ModuleContent>(0), Function0<ModuleContent> {
    override fun invoke(): ModuleContent {
        // Dependencies must be assigned before the first call, or this throws AssertionError.
        val dependencies = this.module.dependencies ?: throw AssertionError("Dependencies of module ${module.name} were not set before querying module content")
        val allDependentModules = dependencies.items
        // Evaluated for their own sake; the results are not used.
        allDependentModules.contains(module)
        for (dependentModule in allDependentModules) {
            dependentModule.contentProvider
        }

        // Keeps the order of the dependency items, one provider per item.
        return ModuleContent(allDependentModules.map { it.contentProvider })
    }
}
