/*
 * Visitor and mapper over settings: getCount reads its number from SettingsRegistry and converts
 * it with toInt, and apply always yields EmptyResult.instance.
 */
package app.core

class SettingsVisitor : ItemVisitor, Mapper {
    override fun getCount(): Any? {
        val schema = ConfigKeys.defaultSchema
        return SettingsRegistry.settings.getCount().value.toInt()
    }

    override fun apply(item: Any?): Any? {
        // The cast throws ClassCastException for anything but a GroupedState, and the item is not
        // otherwise used.
        item as TagFieldState.GroupedState
        return EmptyResult.instance
    }

    companion object {
        val defaultInstance = SettingsVisitor()
        val alternateInstance = SettingsVisitor()
    }
}
