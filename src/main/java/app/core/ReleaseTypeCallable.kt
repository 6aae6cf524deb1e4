/*
 * Builds a page update from a set-value action: each available tag field becomes a list, text or
 * plain item made by the repository's store, seeded with its current string value from the tag
 * fields, and the update carries those items with the original tag fields and available fields.
 */
package app.core

import java.util.concurrent.Callable

class ReleaseTypeCallable<V>(@JvmField val repository: TagStateReducer,
                             @JvmField val request: UiAction.SetValue) : Callable<Any> {

    override fun call(): Any {
        val fieldsParams = request.value
        val tagFields = fieldsParams.tagFields
        val staticFields = fieldsParams.availableTagFields
        val tagFieldFactory = repository.store
        val fields = fieldsParams.availableTagFields
                .map { tag ->
                    return@map if (fieldsParams.allTagFieldsAsDropdown) {
                        // In dropdown mode every tag, whatever its ordinal, becomes a list item
                        // with the value options.
                        tagFieldFactory
                                .createListItem(tag, tagFieldFactory.getStringOrEmpty(fieldsParams.tagFields, tag), fieldsParams.tagFieldValues)
                    } else {
                        // Only the tag with ordinal 3 gets a text item with its value options
                        when (tag.ordinal) {
                            3 -> {
                                tagFieldFactory
                                        .createTextItem(tag, tagFieldFactory.getStringOrEmpty(fieldsParams.tagFields, tag), fieldsParams.tagFieldValues)
                            }
                            else -> {
                                // Every other tag gets a plain item holding only its current
                                // value, with no value options.
                                tagFieldFactory
                                        .createItem(tag, tagFieldFactory.getStringOrEmpty(fieldsParams.tagFields, tag))
                            }
                        }
                    }
                }

        // Items keep the order of availableTagFields and are wrapped as a local source.
        return PageAction.PageActionUpdate(Source.SourceLocal(fields), tagFields, staticFields)
    }

}
