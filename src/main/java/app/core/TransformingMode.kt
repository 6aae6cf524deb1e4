package app.core

/**
 * Which tags of the files a batch case transform changes: all of them, or only the edited ones.
 */
enum class TransformingMode {
    ALL,
    CHANGED_ONLY
}
