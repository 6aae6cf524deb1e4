/*
 * Consumer that passes each accepted object to a handler, with a kind code chosen at construction.
 */
package app.core

class IndexedConsumer(
    val handler: UnaryFunction<Any?, Any?>,
    val kind: Int
) : Consumer2<Any?> {
    override fun accept(obj: Any?) {
        // Every branch, including else, calls handler with obj unchanged, so kind does not alter
        // the outcome.
        when (kind) {
            0 -> {
                handler(obj)
            }

            1 -> {
                handler(obj)
            }

            2 -> {
                handler(obj)
            }

            3 -> {
                handler(obj)
            }

            4 -> {
                handler(obj)
            }

            else -> {
                handler(obj)
            }
        }
    }
}
