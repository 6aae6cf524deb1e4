/*
 * Provides one Iterator over two source types; the constructor fixes kind and source, and next
 * branches on kind. Iterator sources produce IndexedValue pairs numbered from zero, array sources
 * produce their raw elements, and position serves as the counter in both cases.
 */
package app.core

// Kind 0 wraps an iterator and yields indexed values, kind 1 walks an array.
class SourceIterator : Iterator<Any?> {

    val kind: Int
    val source: Any
    var position: Int = 0

    constructor(iterator: Iterator<*>) {
        kind = 0
        source = iterator
    }

    constructor(items: Array<*>) {
        kind = 1
        source = items
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> (source as Iterator<*>).hasNext()
            else -> position < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        return when (kind) {
            0 -> {
                val index = position++
                if (index < 0) UiUtils.throwIndexOverflow()
                val o = (source as Iterator<*>).next()
                return IndexedValue(
                    index, o
                )
            }
            else -> try {
                (source as Array<*>)[position++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the increment so that a failed call leaves position at the array size,
                // then reports exhaustion as NoSuchElementException, as the Iterator contract
                // expects.
                position--
                throw NoSuchElementException(e.message)
            }
        }
    }
}
