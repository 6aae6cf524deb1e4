/*
 * Sealed set of UI actions, each wrapping a single value: a flag, a map, a tag spec, field
 * parameters or a source.
 */
package app.core

sealed class UiAction {
    class SetFlag(val enabled: Boolean) : UiAction()
    class SetMap(val map: Map<Key, FieldValue>) : UiAction()
    class SetItem(val spec: TagSpec) : UiAction()
    class SetValue(val fields: TagFieldCellsBuilderParams) : UiAction()
    class SetOther(val source: Source) : UiAction()
}
