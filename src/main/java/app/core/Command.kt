/*
 * Closed set of command kinds: none, text or resource with an enabled flag, or a wrapped
 * MediaItem.
 */
package app.core

sealed class Command {
    object None : Command()
    class TextCommand(val text: String, val enabled: Boolean) : Command()
    class ResourceCommand(val resource: ResourceRef, val enabled: Boolean) : Command()
    class WrappedCommand(val payload: MediaItem) : Command()
}
