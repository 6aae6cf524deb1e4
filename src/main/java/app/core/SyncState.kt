/*
 * Models the states of a sync operation: idle, stopped, in progress, failed, completed or in
 * conflict. Each state carries the SyncOperation it belongs to and can be sent through an Android
 * Parcel. Every subclass writes its fields in a set order, and a private creator object reads them
 * back in that same order. The operation is stored by enum name and restored with
 * SyncOperation.valueOf.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Each subclass overrides operation with its own constructor property and passes the same value up
 * to the base.
 */
sealed class SyncState(open val operation: SyncOperation) : Parcelable {
    class Idle(override val operation: SyncOperation) : SyncState(operation) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Idle> = IdleCreator
        }
        /**
         * Only the operation name is written, which is all IdleCreator reads back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operation.name)
        }
        override fun describeContents() = 0
    }
    class Stopped(override val operation: SyncOperation) : SyncState(operation) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Stopped> = StoppedCreator
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operation.name)
        }
        override fun describeContents() = 0
    }

    data class Progress(
        val total: Int,
        val failed: Int,
        val succeeded: Int,
        override val operation: SyncOperation
    ): SyncState(operation) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Progress> = ProgressCreator
        }
        /**
         * Computed once at construction from failed plus succeeded; it is not a separate parcel
         * field.
         */
        val processed = failed + succeeded
        /**
         * For example, total 10 with failed 2 and succeeded 8 gives processed 10, so isComplete is
         * true. A total of 0 with no results is also complete.
         */
        val isComplete: Boolean
            get() = processed == total
        /**
         * The write order of total, failed, succeeded and then name must match the three readInt
         * calls and the readString in ProgressCreator; swapping them would mix up the counts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
            parcel.writeInt(failed)
            parcel.writeInt(succeeded)
            parcel.writeString(operation.name)
        }
        override fun describeContents() = 0
    }

    class Failure(
        val message: CharSequence,
        override val operation: SyncOperation
    ): SyncState(operation) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failure> = FailureCreator
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Written through TextUtils so that the CharSequence, including any spans, can be
            // rebuilt by CHAR_SEQUENCE_CREATOR.
            TextUtils.writeToParcel(message, parcel, 0)
            parcel.writeString(operation.name)
        }
        override fun describeContents() = 0
    }

    class Completed(
        override val operation: SyncOperation,
        val permissionResult: SdCardPermissionResult
    ): SyncState(operation) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Completed> = CompletedCreator
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operation.name)
            // The permission result is nested as a Parcelable, so its own class must be loadable
            // when CompletedCreator reads it.
            parcel.writeParcelable(permissionResult, flags)
        }
        override fun describeContents() = 0
    }

    class Conflicts(
        override val operation: SyncOperation,
        val names: List<String>
    ): SyncState(operation) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Conflicts> = ConflictsCreator
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(operation.name)
            // The names list is written as a string list and rebuilt by createStringArrayList in
            // ConflictsCreator.
            parcel.writeStringList(names)
        }
        override fun describeContents() = 0
    }

    /**
     * All creators read the operation name with a non-null assertion. A null name throws
     * NullPointerException, and an unknown name makes valueOf throw IllegalArgumentException.
     */
    private object FailureCreator: Parcelable.Creator<Failure> {
        override fun createFromParcel(source: Parcel) = Failure(
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
            SyncOperation.valueOf(source.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<Failure>(size)
    }

    private object IdleCreator: Parcelable.Creator<Idle> {
        override fun createFromParcel(source: Parcel) = Idle(SyncOperation.valueOf(source.readString()!!))
        override fun newArray(size: Int) = arrayOfNulls<Idle>(size)
    }

    private object StoppedCreator: Parcelable.Creator<Stopped> {
        override fun createFromParcel(source: Parcel) = Stopped(SyncOperation.valueOf(source.readString()!!))
        override fun newArray(size: Int) = arrayOfNulls<Stopped>(size)
    }

    private object ProgressCreator: Parcelable.Creator<Progress> {
        override fun createFromParcel(source: Parcel) = Progress(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            SyncOperation.valueOf(source.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<Progress>(size)
    }

    private object CompletedCreator: Parcelable.Creator<Completed> {
        override fun createFromParcel(source: Parcel) = Completed(
            SyncOperation.valueOf(source.readString()!!),
            source.readParcelable(Completed::class.java.classLoader)!!
        )
        override fun newArray(size: Int) = arrayOfNulls<Completed>(size)
    }

    private object ConflictsCreator: Parcelable.Creator<Conflicts> {
        override fun createFromParcel(source: Parcel) = Conflicts(
            SyncOperation.valueOf(source.readString()!!),
            source.createStringArrayList()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<Conflicts>(size)
    }
}
