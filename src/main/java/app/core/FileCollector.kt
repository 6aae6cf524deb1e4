package app.core

/**
 * Interface for collector, that can transform path segments to file nodes
 */
interface FileCollector {
    /**
     * Collects files for given path segment
     */
    fun collectFiles(segment: FilePathSegment): Collection<FileNode>
}
