/*
 * Plain holder pairing view model dependencies with a fragment store.
 */
package app.core

class RequestHolder(
    val first: ViewModelDependencies,
    val second: FragmentStore,
)
