/*
 * Builds the settings list in one call. Strings are resolved through the given ViewStrings, the
 * builder fills a collector, and the resulting groups are flattened into an update action.
 */
package app.core

import java.util.concurrent.Callable

class MetadataLoader<V>(
    val settings: ViewStrings,
    val current: Settings,
    val first: Map<SettingsGroup, Boolean>,
    val second: Map<FeatureKind, Boolean>
) : Callable<Any> {

  override fun call(): Any {
    val source = ResourceLookup(settings::getString)
    val builder = SettingsGroupBuilder(settings, current, first, second)
    val collector = ItemCollector(source)
    builder.invoke(collector)
    val trees = collector.items

    val list = mutableListOf<Item>()
    // Only each group's children go into the list; the group nodes themselves are left out.
    for (tree in trees) {
      list.addAll(tree.children)
    }

    return SettingsAction.Update(list, this.current, first, second)
  }
}
