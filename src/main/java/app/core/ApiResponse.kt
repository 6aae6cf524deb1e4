/*
 * Interface exposing a state holder, tag repository and settings store.
 */
package app.core

internal interface ApiResponse {
    fun stateHolder(): StateHolder2
    val tagRepository: TagRepository
    val settings: SettingsStore
}
