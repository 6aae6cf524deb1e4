/*
 * Combines two Vocabulary values by merging them with listSource's current item count.
 */
package app.core

class ListSizeCombiner<T1, T2, R>(
    val listSource: ListSource,
) : Combiner<Vocabulary> {

    override fun combine(value1: Vocabulary, value2: Vocabulary): Vocabulary {
        return value1.merge(listSource.items.size, value2)
    }
}
