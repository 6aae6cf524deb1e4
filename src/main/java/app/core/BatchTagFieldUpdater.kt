/*
 * Turns a two-argument call (field index, new text) into a tag edit. It looks up the field at that
 * index in the fragment's model; for a FieldSpec it builds a TagSpec.Entry for that tag and text
 * and pushes it into the renaming view model's processor.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment
import app.core.P1ZYFQUaj5ggMGQ0

class BatchTagFieldUpdater(fragment: BatchTagEditingFragment) : P1ZYFQUaj5ggMGQ0(2, fragment, BatchTagEditingFragment::class.java, "updateTagField", "updateTagField(ILjava/lang/String;)V", 0), BinaryFunction {

    override operator fun invoke(intvalue: Any?, value: Any?): Any? {
        val intValue = (intvalue as Number).toInt()
        val value = value as String
        val fragment = ua185vu0OsgqBH4Y as BatchTagEditingFragment

        // Items that are not a FieldSpec fall to the else branch, so the call changes nothing.
        when (val p = fragment.model.fields.items.get(intValue)) {
            is FieldSpec -> {
                val state = fragment.renamingViewModel()

                val c = TagSpec.Entry(p.tag, value)
                val processor = state.repository.processor
                processor.actionSubject.accept(processor.inputMapper.invoke(c))
            }

            else -> Unit
        }
        return Unit
    }
}
