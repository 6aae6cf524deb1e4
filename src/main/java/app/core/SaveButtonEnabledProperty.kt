/*
 * Property reference to UserState.isSaveButtonEnabled; get casts its receiver to UserState and
 * reads the flag.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object SaveButtonEnabledProperty : PropertyReference1Impl(
    UserState::class.java,
    "isSaveButtonEnabled",
    "isSaveButtonEnabled()Z",
    0,
) {
    override fun get(receiver: Any?): Any {
        return (receiver as UserState).isSaveButtonEnabled
    }
}
