/*
 * On each change, casts data to a tag map, sends UserActionFlag(0) to the view model, marks
 * tagValues changed and merges the map in.
 */
package app.core

class TagMapConsumer<T> constructor(val target: TagEditorViewModel) : Consumer2<T?> {
    override fun onChanged(data: T?) {
        val tagValueMap = data as Map<String?, String?>
        target.userActions.get().accept(UserActionFlag(0))
        val tagValues = target.tagValues
        tagValues.setChanged(true)
        (tagValues as MutableMap<String?, String?>).putAll(tagValueMap)
    }
}
