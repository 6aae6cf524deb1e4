/*
 * Orders AnnotatedItem values by their track tags, and any other type throws on the cast.
 */
package app.core

class ValueComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int =
        LazyFactory.compareTags((first as AnnotatedItem).trackTags, (second as AnnotatedItem).trackTags)
}
