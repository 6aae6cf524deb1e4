package app.core

/**
 * Orders tag fields for a [FieldSet]: the fields outside the set first, then the set's fields in
 * the set's order (a stable sort keeps the order of the fields outside the set).
 */
class FieldOrderComparator(private val fieldSet: FieldSet) : Comparator<TagField> {
    override fun compare(first: TagField, second: TagField): Int =
        fieldSet.fields.indexOf(first).compareTo(fieldSet.fields.indexOf(second))
}
