/*
 * Function reference to the one-argument Resource.Success.Saved constructor; invoke casts its
 * argument to LoadResult3 and wraps it, and INSTANCE is the shared singleton.
 */
package app.core

class CoverArtStateConstructorRef : FunctionReference(1, Resource.Success.Saved::class.java, "<init>", "<init>(Lcom/evrizo/chuprin/tageditor/app/track/model/TrackEditingCoverArtSavingToGalleryState;)V", 0), UnaryFunction<Any?, Any?> {

    override fun invoke(state: Any?): Any? = Resource.Success.Saved(state as LoadResult3)

    companion object {
        @JvmField
        val INSTANCE = CoverArtStateConstructorRef()
    }
}
