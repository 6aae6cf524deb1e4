/*
 * Sealed tag value type with eleven nested cases: six carry payloads and five are singletons. The
 * payload cases are plain classes, so they compare by identity, not by contents.
 */
package app.core

sealed class TagValue2 {
    class Wrapped(val value: WrappedContent) : TagValue2()
    class Indexed(
        val items: Array<MenuItemModel2>,
        val index: Int,
        val source: IndexSource,
    ) : TagValue2()
    object Empty : TagValue2()
    object Loading : TagValue2()
    object Idle : TagValue2()
    object Ready : TagValue2()
    object Failed : TagValue2()
    class Keyed(val value: NamedParcelable) : TagValue2()
    class Tagged(val value: TagDescriptor) : TagValue2()
    class Listed(val value: ListContent) : TagValue2()
    class Named(val value: NameContent) : TagValue2()
}
