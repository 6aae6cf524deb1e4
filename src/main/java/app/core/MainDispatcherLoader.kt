/*
 * Looks up main dispatcher factories through ServiceLoader, picks the one with the highest load
 * priority and keeps the dispatcher it creates. If no factory is found, or the chosen one throws,
 * loading fails with an error naming the missing module.
 */
package app.core

import kotlinx.coroutines.internal.MainDispatcherFactory
import java.util.ServiceLoader

@Suppress("unused")
object MainDispatcherLoader {

    private val FAST_SERVICE_LOADER_ENABLED = AnnotationTypes.systemProp("kotlinx.coroutines.fast.service.loader")?.toBoolean()

    /**
     * Loaded when the object is initialized, so a loading failure surfaces on the first access to
     * MainDispatcherLoader.
     */
    @JvmField
    val dispatcher: MainDispatcherBase = loadMainDispatcher()

    private fun loadMainDispatcher(): MainDispatcherBase {
        return try {
            // Uses the class loader that loaded MainDispatcherFactory itself.
            val factories = ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
                    .iterator()
                    .asSequence()
                    .toList()
            // A factory that fails to create its dispatcher is reported through its hint and counts as missing.
            factories.maxByOrNull { it.loadPriority }?.let { factory ->
                try {
                    // Receives the full list of discovered factories, not only the chosen one.
                    factory.createDispatcher(factories)
                } catch (e: Throwable) {
                    factory.hintOnError()
                    null
                }
            }
                    ?: error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        } catch (e: Throwable) {
            throw e
        }
    }
}
