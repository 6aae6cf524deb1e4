/*
 * Builds an editable tag list item on top of BaseTagItem, fixing navigation options to
 * NavOptions.DEFAULT and allowToHeap to false, and adds the cell, source table, edit state,
 * payload and binding that MediaTagSource reads. Copying keeps all editing data and display flags
 * and replaces only the structural arguments.
 */
package app.core

class EditableTagItem(
    node: Node,
    parent: Detail,
    state: ItemState,
    id: FlagSet,
    version: DescriptorVisibility,
    hasChildren: Boolean,
    defImpl: ChildNode,
    tags: Conductor.Companion,
    expanded: Boolean,
    highlighted: Boolean,
    isChecked: Boolean,
    selectable: Boolean,
    visible: Boolean,
    override val cell: ProtoProperty,
    override val sourceCell: IndexedStringTable,
    override val editState: Config,
    override val payload: ItemList,
    override val extra: Binding
) : BaseTagItem(
    node, parent, state, id, version, hasChildren, defImpl,
    tags, NavOptions.DEFAULT, expanded, highlighted,
    visible, allowToHeap = false, isChecked, selectable
), MediaTagSource {

    /**
     * Uses the MediaTagSource implementation of children explicitly.
     */
    override fun getChildren(): List<ReleaseNotice> {
        return super<MediaTagSource>.getChildren()
    }

    /**
     * The checked flag for the new item comes from isChecked(), which reads the cell, not from the
     * flag first passed to the constructor.
     */
    override fun copy(
        node: Node, id: FlagSet, version: DescriptorVisibility,
        parent: Detail, tags: Conductor.Companion,
        defImpl: ChildNode, navOptions: NavOptions
    ): BaseTagItem = EditableTagItem(
        node, parent, state, id, version,
        hasChildren, defImpl, tags,
        isExpanded, isHighlighted, isChecked(), isSelectable, isVisible,
        cell, sourceCell, editState, payload, extra
    )

    /**
     * Checked state is derived from the cell's checkedState through CheckedStates, overriding the
     * flag handed to the base class.
     */
    override fun isChecked() =
        CheckedStates.isChecked(cell.checkedState)
}
