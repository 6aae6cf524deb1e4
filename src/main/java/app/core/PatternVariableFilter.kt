/*
 * Splits media sources by whether the handler supports their file, keyed by absolute path.
 */
package app.core

class PatternVariableFilter(
    val recorder: PathRecorder,
    val handler: FileTagHandler
) : AbstractPartitioner<Array<out MediaSource>, List<MediaSource>, String>() {
    override fun keyOf(element: MediaSource): String = element.absolutePath

    override fun matches(element: MediaSource): Boolean {
        val isSupported = handler.isSupported(element.file)
        if (isSupported) {
            // Paths are recorded during matching, so a source tested twice is recorded twice.
            recorder.record(element.absolutePath)
        }
        return isSupported
    }
}
