/*
 * Declares four read-only dependencies that each implementation supplies: tag store, preferences,
 * dispatcher and file system.
 */
package app.core

interface ServiceProvider {

    val tagStore: CoverArtSource

    val preferences: PatternCellMapper

    val dispatcher: Scheduler

    val fileSystem: TagMatchStore
}
