/*
 * A no-argument function object that, when invoked, dispatches MoveFinished to the stored
 * fragment. It extends Lambda with arity 0 to match its () -> Unit type.
 */
package app.core

import app.tageditor.support.TagFieldsCustomizationAction
import com.evrizo.chuprin.tageditor.app.tagfields.view.TagFieldsCustomizationFragment
import kotlin.jvm.internal.Lambda

class TagFieldsResetAction internal constructor(val fragment: TagFieldsCustomizationFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment dispatchEvent TagFieldsCustomizationAction.MoveFinished
    }
}
