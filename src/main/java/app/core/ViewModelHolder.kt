/*
 * Exposes a view model whose type is bounded by DefaultTypeface.
 */
package app.core

interface ViewModelHolder<VM : DefaultTypeface> {
    val viewModel: VM
}
