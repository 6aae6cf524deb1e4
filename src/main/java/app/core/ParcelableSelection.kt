/*
 * Models a selection as one of four Parcelable variants, each holding a nullable key and an Int
 * type that is also passed up as the sealed parent's value. Each variant's writeToParcel writes
 * its fields in a fixed order, and its CREATOR reads them back in exactly that order, so the two
 * must change together. The type travels as a string: sourceToString converts it on write and
 * stringToSource turns it back on read.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * In all four subclasses, value is the subclass's type.
 */
sealed class ParcelableSelection(
    open val value: Int,
) : Parcelable {

    class SimpleSelection(
        val key: String?,
        val type: Int,
    ) : ParcelableSelection(type) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SimpleSelection> {
                // Reads key then type, the same order writeToParcel uses; swapping them would hand
                // the key string to stringToSource.
                override fun createFromParcel(source: Parcel): SimpleSelection {
                    return SimpleSelection(
                        key = source.readString(),
                        type = stringToSource(source.readString()),
                    )
                }

                // Gives Android a null-filled array of the requested size when it unparcels arrays
                // of this type.
                override fun newArray(size: Int): Array<SimpleSelection?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(sourceToString(type))
        }
    }

    class LabeledSelection(
        val key: String?,
        val label: String?,
        val type: Int,
    ) : ParcelableSelection(type) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LabeledSelection> {
                override fun createFromParcel(source: Parcel): LabeledSelection {
                    // Fields come back as key, label, type, matching writeToParcel; key and label
                    // may be null when null was written.
                    return LabeledSelection(
                        key = source.readString(),
                        label = source.readString(),
                        type = stringToSource(source.readString()),
                    )
                }

                override fun newArray(size: Int): Array<LabeledSelection?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(label)
            dest.writeString(sourceToString(type))
        }
    }

    class NamedSelection(
        val key: String?,
        val type: Int,
    ) : ParcelableSelection(type) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NamedSelection> {
                // Same layout as SimpleSelection, so the parcel alone cannot tell the two apart;
                // the CREATOR used decides the class.
                override fun createFromParcel(source: Parcel): NamedSelection {
                    return NamedSelection(
                        key = source.readString(),
                        type = stringToSource(source.readString()),
                    )
                }

                override fun newArray(size: Int): Array<NamedSelection?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(sourceToString(type))
        }
    }

    class TimedSelection(
        val key: String?,
        val label: String?,
        val timestamp: Long,
        val type: Int,
    ) : ParcelableSelection(type) {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TimedSelection> {
                override fun createFromParcel(source: Parcel): TimedSelection {
                    // The timestamp sits between label and type; readLong must stay in that slot,
                    // or every later read shifts.
                    return TimedSelection(
                        key = source.readString(),
                        label = source.readString(),
                        timestamp = source.readLong(),
                        type = stringToSource(source.readString()),
                    )
                }

                override fun newArray(size: Int): Array<TimedSelection?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(label)
            // Written as a primitive long, so unlike the strings it cannot be null.
            dest.writeLong(timestamp)
            dest.writeString(sourceToString(type))
        }
    }
}
