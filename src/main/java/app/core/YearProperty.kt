/*
 * Property reference to TrackData.year; get throws on any receiver that is not a TrackData.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object YearProperty : PropertyReference1Impl(TrackData::class.java, "year", "getYear()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as TrackData).year
}
