/*
 * Turns UI actions on a page into state updates for tag-editing fields. invoke casts its untyped
 * arguments, then branches on the action kind. Value and map changes rebuild a ready reader's
 * field list and merge values, while flag changes remap every field. Other actions are either
 * deferred or replace the state directly. Each reader-dependent branch returns NoResult when the
 * reader is not Ready.
 */
package app.core

class TagStateReducer(
    val state: TagFieldFactory,
    val store: TagStore,
) : ActionFunction {

    /**
     * The casts throw ClassCastException on other types, so callers must pass action, page and
     * context in that order.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val action = p1 as UiAction
        val page = p2 as Page
        val context = p3 as ReduceContext
        return when (action) {
            is UiAction.SetValue -> when (val change = action.value) {
                is ValueChange.SetTag -> {
                    val key = change.key
                    val value = change.value
                    val ready = page.reader as? ReaderState.Ready
                    if (ready != null) {
                        val factory = store.fieldFactory as TagFieldFactory
                        val fields = ready.fields
                        val index = fields.indexOfFirst { it.key == key }
                        val updated: ArrayList<FieldSpec>
                        if (index == -1) {
                            // No field for this key yet: append a new one
                            updated = ArrayList(fields)
                            // The kind of new field depends on the current list. If every field is
                            // a text field, which is also true for an empty list, createInitial is
                            // used. Otherwise GENRE gets a genre field and any other key a text
                            // field.
                            val field = if (fields.all { it is FieldSpec.TextField }) {
                                factory.createInitial(key, value, DefaultOptions)
                            } else if (key == Key.GENRE) {
                                factory.createGenre(key, value, DefaultOptions)
                            } else {
                                factory.createText(key, value)
                            }
                            updated.add(field.withFormattedValue(value, factory.formatterFor(key)))
                        } else {
                            val field = fields[index]
                            // Raw fields take the value as is, while other fields are reformatted
                            // with the formatter for their own key.
                            val replaced = if (field.isRaw()) {
                                field.withValue(value)
                            } else {
                                field.withFormattedValue(value, factory.formatterFor(field.key))
                            }
                            updated = ArrayList(fields)
                            updated[index] = replaced
                        }
                        val newState = ReaderState.Ready(updated)
                        // Values are merged through the store separately from the fields, and both
                        // are returned together in WithValues.
                        val values = store.updateValues(key, value, page.values)
                        SingleResult(StateUpdate.WithValues(values, newState))
                    } else {
                        NoResult
                    }
                }
            }

            is UiAction.SetMap -> {
                val changes = action.map
                val ready = page.reader as? ReaderState.Ready
                if (ready != null) {
                    // Map addition lets entries in changes override page values that have the same
                    // key.
                    val values = page.values + changes
                    val factory = store.fieldFactory as TagFieldFactory
                    val fields = ready.fields.map { field ->
                        val newValue = changes[field.key]?.value
                        if (newValue != null) {
                            if (field.isRaw()) {
                                field.withValue(newValue)
                            } else {
                                field.withFormattedValue(newValue, factory.formatterFor(field.key))
                            }
                        } else {
                            field
                        }
                    }
                    SingleResult(StateUpdate.WithValues(values, ReaderState.Ready(fields)))
                } else {
                    NoResult
                }
            }

            is UiAction.SetOther -> {
                // SetOther is not reduced here but wrapped with this reducer in an ActionTask to
                // be handled later.
                DeferredResult(ActionTask(this, action))
            }

            is UiAction.Trigger -> {
                SingleResult(StateUpdate.WithState(action.entry))
            }

            is UiAction.Flag -> {
                val changed = action.change
                val ready = page.reader as? ReaderState.Ready
                if (ready != null) {
                    store.fieldFactory as TagFieldFactory
                    // Each field goes through withChanged with the same change, and page values
                    // stay as they are because only WithState is returned.
                    val fields = ready.fields.map { it.withChanged(changed) }
                    SingleResult(StateUpdate.WithState(ReaderState.Ready(fields)))
                } else {
                    NoResult
                }
            }
        }
    }
}
