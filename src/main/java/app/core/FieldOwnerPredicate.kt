package app.core

//matches descriptors whose owner is exactly [owner]
class FieldOwnerPredicate<T : FieldDescriptor>(private val owner: FieldOwner) : Predicate<T> {

    /**
     * Reference equality: an equal but distinct owner does not match.
     */
    override fun test(t: T) = t.owner === owner

}
