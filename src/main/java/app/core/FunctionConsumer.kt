package app.core

class FunctionConsumer(
    val function: (Any?) -> Any
) : Consumer {
    override fun accept(value: Any?) {
        // The function's result is discarded; only its side effects matter.
        function(value)
    }
}
