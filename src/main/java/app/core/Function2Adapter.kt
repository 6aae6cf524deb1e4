/*
 * Adapts a two-argument function to the mapper interface by handing both arguments straight to the
 * delegate.
 */
package app.core

class Function2Adapter(
	val delegate: BinaryFunction, val arity: Int
) : BiMapper {

	override fun apply(
		viewType: Any, viewModel: Any
	): Any {
		// Every arity branch, the fallback included, makes the same call, so the result does not
		// depend on arity.
		return when (this.arity) {
			0 -> this.delegate.invoke(viewType, viewModel)
			1 -> this.delegate.invoke(viewType, viewModel)
			2 -> this.delegate.invoke(viewType, viewModel)
			3 -> this.delegate.invoke(viewType, viewModel)
			4 -> this.delegate.invoke(viewType, viewModel)
			5 -> this.delegate.invoke(viewType, viewModel)
			6 -> this.delegate.invoke(viewType, viewModel)
			else -> this.delegate.invoke(viewType, viewModel)
		}
	}
}
