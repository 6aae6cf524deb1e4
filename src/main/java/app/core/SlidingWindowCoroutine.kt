package app.core

/// Generates a sliding window over the elements of the given iterator.
/// [windowSize] is the number of elements to include in each window.
/// [step] is the number of steps to take between subsequent windows.
/// [sourceIterator] is the iterator over the source sequence.
/// [reuseBuffer] if true, the same buffer is reused for each window; otherwise, a new buffer is returned for each window.
/// [emitPartialWindows] if true, partial windows at the end of the sequence are also emitted; otherwise, only full windows.
/// Yields lists to the sequence scope, where each list is a window of at most [windowSize] elements
suspend fun <T> SequenceScope<List<T>>.slidingWindowCoroutine(
    windowSize: Int,
    step: Int,
    sourceIterator: Iterator<T>,
    reuseBuffer: Boolean,
    emitPartialWindows: Boolean,
) {
    // Windows do not overlap here, so a plain list plus a skip counter is enough. With size 3 and
    // step 5, two elements are dropped after each window.
    if (step >= windowSize) {
        val gap = step - windowSize
        // Nothing is skipped before the first window
        var skip = 0
        // The initial capacity is capped so a huge windowSize does not preallocate memory up
        // front.
        var buffer = ArrayList<T>(windowSize.coerceAtMost(1024))

        for (element in sourceIterator) {
            if (skip > 0) {
                skip--
                continue
            }

            buffer.add(element)

            if (buffer.size == windowSize) {
                yield(buffer)

                if (reuseBuffer) {
                    // The consumer must copy a reused window before resuming, because it is
                    // cleared right after yield returns.
                    buffer.clear()
                } else {
                    buffer = ArrayList(windowSize)
                }

                skip = gap
            }
        }

        // Leftover elements that never filled a window are emitted only when emitPartialWindows is
        // set.
        if (buffer.isNotEmpty() && (emitPartialWindows || buffer.size == windowSize)) {
            yield(buffer)
        }
    } else {
        // Windows overlap, so a deque keeps the front removal of step elements cheap.
        val buffer = ArrayDeque<T>()

        for (element in sourceIterator) {
            buffer.add(element)

            if (buffer.size == windowSize) {
                yield(if (reuseBuffer) buffer else ArrayList(buffer))

                repeat(step) {
                    buffer.removeFirst()
                }
            }
        }

        if (emitPartialWindows) {
            // With size 4 and step 2 over 1..5, the tail emits [3,4,5] and then [5].
            while (buffer.size > step) {
                yield(if (reuseBuffer) buffer else ArrayList(buffer))

                repeat(step) {
                    buffer.removeFirst()
                }
            }

            if (buffer.isNotEmpty()) {
                yield(if (reuseBuffer) buffer else ArrayList(buffer))
            }
        }
    }
}
