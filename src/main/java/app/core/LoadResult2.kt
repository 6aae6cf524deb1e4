/*
 * Models a load outcome as either renaming patterns or an error.
 */
package app.core

sealed class LoadResult2 {

    class Success(
        val items: List<RenamingPattern>
    ) : LoadResult2()

    class Failure(val error: Operand) : LoadResult2()
}
