/*
 * Exposes group items three ways: a recent list, a full list and a set.
 */
package app.core

interface GroupedItems2 {
    val recentItems: List<GroupItem>
    val items: List<GroupItem>
    val uniqueItems: Set<GroupItem>
}
