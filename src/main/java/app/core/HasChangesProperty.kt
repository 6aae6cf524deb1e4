/*
 * Property reference computing hasChanges as tagFieldCells differing by equality from
 * defaultTagFieldCells.
 */
package app.core

object HasChangesProperty : kotlin.jvm.internal.PropertyReference1Impl(TagFieldsCustomizationState::class.java, "hasChanges", "getHasChanges()Z", 0) {
    override fun get(receiver: Any?): Any? = with(receiver as TagFieldsCustomizationState) { tagFieldCells != defaultTagFieldCells }
}
