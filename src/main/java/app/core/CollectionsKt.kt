/*
 * Helpers over Iterable. flatten appends each inner iterable in order into one new ArrayList.
 * asCollection returns a Collection for the receiver.
 */
package app.core

fun <T> Iterable<Iterable<T>>.flatten(): List<T>
{
    val iterator = iterator()

    val sb = ArrayList<T>()
    while (iterator.hasNext())
    {
        sb.addAllFrom(iterator.next())
    }
    return sb
}

fun <T> Iterable<T>.sizeOrDefault(def: Int): Int
{
    // Only a Collection knows its size without iterating, so any other Iterable gets def.
    return if (this is Collection<*>) this.size
    else def
}

fun <T> Iterable<T>.asCollection(other: Iterable<T>): Collection<T>
{
    return when (this)
    {
        is Set<T> -> this
        is Collection<T> ->
            if (other is Collection<*> && other.size < 2) this
            else if (this.size > 2 && this is ArrayList) this.copyToCollection()
            else this
        else -> this.copyToCollection()
    }
}
