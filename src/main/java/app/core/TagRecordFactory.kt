/*
 * Two-argument function that builds a LeadingZeroState from a list and a status.
 */
package app.core

/**
 * Constructor reference to [LeadingZeroState].
 */
object TagRecordFactory : MethodReference(
        2,
        LeadingZeroState::class.java,
        "<init>",
        "<init>(Ljava/util/List;Lcom/evrizo/chuprin/tageditor/domain/settings/model/LeadingZeroStatus;)V",
        0
), TwoArgFunction {

    /**
     * Both arguments are cast unchecked, so arguments of the wrong type make the call fail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(list: Any?, status: Any?): Any? =
            LeadingZeroState(list as List<Nothing>, status as LeadingZeroStatus)
}
