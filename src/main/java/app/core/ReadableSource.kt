/*
 * Combines TagListSource and ObservableStatus into one interface with no members of its own.
 */
package app.core

interface ReadableSource : TagListSource, ObservableStatus
