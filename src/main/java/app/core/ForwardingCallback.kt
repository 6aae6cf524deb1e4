package app.core

/**
 * Forwards each value to the delegate held by [wrapper].
 */
class ForwardingCallback(val wrapper: DelegateHolder) : TagsDataSource {
	override fun handle(value: String) {
		// The delegate is read from wrapper on every call, not captured at construction.
		wrapper.delegate.handle(value)
	}

	override fun onComplete() {
		// Nothing to do on completion.
	}
}
