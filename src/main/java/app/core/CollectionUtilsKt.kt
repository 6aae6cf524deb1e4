/*
 * In-place removal helpers for mutable collections and lists, plus an index mirror for lists, each
 * reporting whether the collection changed.
 */
package app.core

/**
 * Removes each element whose predicate result equals invert: true drops matches, false keeps only
 * matches; returns true if anything was removed.
 */
internal inline fun MutableIterable<*>.removeWhere(predicate: (Any?) -> Boolean, invert: Boolean): Boolean {
	var result = false
	val iterator = iterator()
	while (iterator.hasNext()) {
		if (predicate(iterator.next()) == invert) {
			iterator.remove()
			result = true
		}
	}
	return result
}

/**
 * Removes items matching predicate in one pass by shifting kept items forward; for [a, B, c] with
 * B matching, c moves to index 1.
 */
internal inline fun <T> MutableList<T>.filterOutInPlace(predicate: (T) -> Boolean): Boolean {
	var originalIndex = 0
	var retainedCount = 0 // index after the last retained item

	while (originalIndex <= lastIndex) {
		val item = this[originalIndex]
		if (!predicate(item)) {
			if (retainedCount != originalIndex) {
				this[retainedCount] = item
			}
			retainedCount += 1
		}
		originalIndex += 1
	}

	// Any slots past retainedCount now hold leftover items and are removed; returns false when
	// nothing matched.
	if (retainedCount < size) {
		// Removing from the end avoids shifting the elements still to be removed.
		for (index in lastIndex downTo retainedCount) {
			removeAt(index)
		}
		return true
	} else {
		return false
	}
}

@PublishedApi
internal fun List<*>.reverseIndex(index: Int): Int {
	val lastIndex = lastIndex
	if (index !in 0..lastIndex) {
		throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")
	}
	return lastIndex - index
}

/**
 * Appends all elements from [elements] to this collection and returns `true` if any of them was actually added.
 */

internal fun <T> MutableCollection<T>.addAllFrom(elements: Iterable<T>): Boolean =
	if (elements is Collection<T>) addAll(elements) else elements.fold(false) { anyAdded, elem -> add(elem) || anyAdded }
