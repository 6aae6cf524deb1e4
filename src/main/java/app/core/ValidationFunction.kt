/*
 * Given a flag, combines the genres for the tag, the folders for the tag and flag, and a shared
 * third instance.
 */
package app.core

class ValidationFunction<T, R>(
    private val holder: SongQueryParams,
    private val tag: String
) : Transform2 {

    override fun apply(p1: Boolean): Any? {
        return StreamCombiner.combine(
            holder.genresProvider.genresFor(tag),
            holder.foldersProvider.foldersFor(tag, p1),
            FragmentDialogHelper.thirdInstance
        )
    }
}
