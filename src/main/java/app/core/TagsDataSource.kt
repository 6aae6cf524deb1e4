package app.core

/**
 * Marker interface that joins Callback and ResultHandler and adds no members.
 */
interface TagsDataSource : Callback, ResultHandler
