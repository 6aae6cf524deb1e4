/*
 * Maps a listener and a response to a request, with AnnotationTypes as the default.
 */
package app.core

interface Resolver {
    fun resolve(
        targetMethod: Listener,
        instructions: Response,
    ): Request

    companion object {
        val DEFAULT: Resolver = AnnotationTypes()
    }
}
