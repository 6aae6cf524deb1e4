/*
 * Declares BaseTagItem, an open, bodiless subclass of CollectionUtilsKt, for extension.
 */
package app.core

public open class BaseTagItem : CollectionUtilsKt()
