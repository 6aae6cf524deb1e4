/*
 * Keeps scheduled tasks ordered so the smallest can be taken first. add appends a node and sifts
 * it up. removeAt swaps the target with the last slot, shrinks the size, and moves the swapped-in
 * node up or down to restore order. swap keeps each node's stored index in step with its slot, so
 * a node's own index can be passed to removeAt. Only poll takes the heap's lock; add and removeAt
 * do not.
 */
package app.core

// Array-backed min-heap whose nodes keep track of their own position in the array.
open class BinaryHeap<T> where T : SlotHolder, T : Comparable<in T> {
    @Volatile
    private var _size = 0

    var items: Array<T?>? = null

    fun swap(i: Int, j: Int) {
        val array = items!!
        val tmp = array[i]!!

        array[i] = array[j]!!
        array[j] = tmp

        array[i]!!.setIndex(i)
        array[j]!!.setIndex(j)
    }

    fun siftUp(startIndex: Int) {
        val array = items!!
        var index = startIndex

        while (index > 0) {
            val parentNode = array[(index - 1) / 2]!!
            val node = array[index]!!

            if (parentNode.compareTo(node) <= 0) {
                return
            }

            val parentIndex = (index - 1) / 2
            swap(index, parentIndex)
            index = parentIndex
        }
    }

    fun add(node: T) {
        // add requires the node to be a TaskLoop.ScheduledTask and records this heap as its
        // container.
        val casted = (node as TaskLoop.ScheduledTask)
        casted.setContainingType(this)
        val array = items ?: arrayOfNulls<SlotHolder>(4).also {
            items = it as Array<T?>
        }

        // Doubles capacity when full: size 4 in a 4-slot array grows to 8 slots before inserting.
        if (_size >= array.size) {
            items = array.copyOf(_size * 2) as Array<T?>
        }

        val currentItems = items!!
        currentItems[_size] = node
        casted.heapIndex = _size++

        siftUp(casted.heapIndex)
    }

    fun removeAt(startIndex: Int): T {
        val array = items!!
        var index = startIndex

        _size--

        if (index < _size) {
            swap(index, _size)

            val parent = (index - 1) / 2
            // A node smaller than its new parent can only need to move up, so it takes one swap
            // and then siftUp from the parent; otherwise it sifts down toward the smaller child.
            val heapify = index > 0 && array[index]!!.compareTo(array[parent]!!) < 0

            if (heapify) {
                swap(index, parent)
                siftUp(parent)
            } else {
                while (true) {
                    var nextIndex = index * 2 + 1
                    if (nextIndex >= _size) {
                        break
                    }

                    val items = items!!
                    if (nextIndex + 1 < _size && items[nextIndex + 1]!!.compareTo(items[nextIndex]!!) < 0) {
                        nextIndex++
                    }

                    if (items[index]!!.compareTo(items[nextIndex]!!) > 0) {
                        swap(index, nextIndex)
                        index = nextIndex
                    } else {
                        break
                    }
                }
            }
        }

        val removed = array[_size]!!
        removed.setContainingType(null)
        removed.setIndex(-1)
        array[_size] = null

        return removed
    }

    fun isEmpty(): Boolean {
        return _size == 0
    }

    fun peek(): T? {
        val items = items
        return items?.let { it[0] }
    }

    fun poll(): T? {
        return synchronized(this) {
            if (_size > 0) {
                removeAt(0)
            } else {
                null
            }
        }
    }
}
