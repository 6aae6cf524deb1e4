package app.core

/**
 * Holds the BinaryHeap that contains this element and its index in it.
 */
interface SlotHolder {
    var containingType: BinaryHeap<*>
    var index: Int
}
