package app.tageditor.support

import app.core.ItemHandle

/**
 * What a screen asks a batch operation's foreground service to do; the service takes it from its
 * [Store].
 */
interface Request

/**
 * Deletes the files at [items] (absolute paths) and their entries in the media library. A full
 * deletion is not counted as a use of batch deletion.
 */
class DeletionRequest(val items: List<String>, val isFullDeletion: Boolean = false) : Request

/**
 * Scans the music on the device again: new files are added to the media library, entries of
 * removed files are dropped.
 */
class ScanRequest : Request

/**
 * Renames each file of [items] to its handle's name.
 */
class RenamingRequest(val items: List<ItemHandle>) : Request
