/*
 * A provider of list state holders that adds nothing of its own.
 */
package app.core

interface ItemSource : Provider2<ListStateHolder>
