/*
 * Reads leadingZeroStatus from a BatchRenamingState as a property getter with one shared instance.
 * Receivers of any other type fail the cast.
 */
package app.core

class LeadingZeroStatusProperty : PropertyReferenceBase(BatchRenamingState::class.java, "leadingZeroStatus", "getLeadingZeroStatus()Lcom/example/dev/tageditor/domain/settings/model/LeadingZeroStatus;", 0) {
    override fun get(_receiver: Any?): Any? {
        return (_receiver as BatchRenamingState).leadingZeroStatus
    }

    companion object {
        @JvmField
        val instance: PropertyGetter = LeadingZeroStatusProperty()
    }
}
