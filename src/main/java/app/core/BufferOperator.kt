package app.core

import java.util.Objects

class BufferOperator<T>(
        val count: Int,
        val selector: SingleFunction<List<T>, Completion>
) : Operator<T, T> {

    override fun applyBuffer(upstream: Flow<T>): Flowable<T> {
        // One list is shared by every upstream item of this flow.
        val items = mutableListOf<T>()
        return upstream.flatMap(object : Transform2 {
            @Suppress("UNCHECKED_CAST")
            override fun transform(f: Any?): Any? {
                items += f as T

                // once `count` items have arrived, that item waits for the selector's work on them
                return if (items.size == count) {
                    // The selector gets a copy of the list, including the current item, and the list starts over.
                    val completion = selector.invoke(items.toList())
                    items.clear()
                    Objects.requireNonNull(f, "item is null")
                    completion.andThen(SingleItemFlow(f))
                } else {
                    // A null item has already been added to the list when this throws.
                    Objects.requireNonNull(f, "item is null")
                    SingleItemFlow(f)
                }
            }
        }, false, Int.MAX_VALUE)
    }
}
