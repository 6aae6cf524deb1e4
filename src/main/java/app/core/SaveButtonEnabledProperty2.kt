/*
 * A property reference reading isSaveButtonEnabled; get throws ClassCastException for a receiver
 * that is not a TracksNumerationState.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object SaveButtonEnabledProperty2 : PropertyReference1Impl(TracksNumerationState::class.java, "isSaveButtonEnabled", "isSaveButtonEnabled()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as TracksNumerationState).isSaveButtonEnabled
}
