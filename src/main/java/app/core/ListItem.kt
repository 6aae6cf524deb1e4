package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass writes its own parcel layout and has its own CREATOR; the layouts differ, so a
 * parcel is only readable by the creator of the class that wrote it.
 */
sealed class ListItem(

        /**
         * The name of current item
         */
        open val name: String,

        /**
         * The type of current [ListItem]
         */
        open val type: StringTriple,

        /**
         * The mode of this chip
         */
        open val mode: ChipMode,

        /**
         * The modes of this chip
         */
        open val modes: Array<ChipMode>) : Parcelable {

    /**
     * A list item
     */
    class ItemWithExtras(

        /**
         * The name of current item
         */
        private val label: String,

        /**
         * The subtitle of current item
         */
        val subtitle: String,

        /**
         * Whether the [ItemWithExtras] is enabled
         */
        val enabled: Boolean,

        /**
         * The type of current [ListItem]
         */
        private val kind: StringTriple,

        /**
         * The mode of this chip
         */
        override val mode: ChipMode,

        private val modes2: Array<ChipMode>) : ListItem(label, kind, mode, modes2) {

        /**
         * Getters return this subclass's own constructor values, the same ones passed up to
         * ListItem.
         */
        override val name: String
            get() = label

        override val type: StringTriple
            get() = kind

        override val modes: Array<ChipMode>
            get() = modes2

        /**
         * Flattens the [ListItem] by applying all fields of current class to
         * specified [parcel].
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Field order must match createFromParcel exactly: label, subtitle, enabled, kind,
            // mode, count, modes.
            parcel.writeString(label)
            parcel.writeString(subtitle)
            // Stored as 1 or 0; any non-zero value is read back as true.
            parcel.writeInt(if (enabled) 1 else 0)
            // flags are not forwarded; kind is always written with 0.
            kind.writeToParcel(parcel, 0)
            // Enums are stored by name, so renaming a ChipMode constant breaks reading parcels
            // written before the rename.
            val chipName = mode.name
            parcel.writeString(chipName)
            // The count tells the reader how many mode names follow; an empty array writes only 0.
            parcel.writeInt(modes2.size)
            for (chipMode in modes2) {
                parcel.writeString(chipMode.name)
            }
        }

        /**
         * Describes the kinds of special objects contained in this
         * [Parcelable]'s marshaled representation.
         *
         * @return always 0
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {

            /**
             * Creates a [ItemWithExtras] from the specified parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ItemWithExtras> = ItemWithExtrasCreator()
        }

        class ItemWithExtrasCreator : Parcelable.Creator<ItemWithExtras> {
            override fun createFromParcel(parcel: Parcel): ItemWithExtras {
                // A null string throws here; writeToParcel only writes these non-null fields.
                val label = parcel.readString()!!
                val subtitle = parcel.readString()!!
                val state = parcel.readInt() != 0
                val type = StringTriple.CREATOR.createFromParcel(parcel)
                val modeName = parcel.readString()!!
                // valueOf throws IllegalArgumentException for a name that is not a ChipMode
                // constant.
                val defaultMode = ChipMode.valueOf(modeName)
                val arrSize = parcel.readInt()
                val modes = Array(arrSize) {
                    val otherName = parcel.readString()!!
                    ChipMode.valueOf(otherName)
                }
                return ItemWithExtras(label, subtitle, state, type, defaultMode, modes)
            }

            override fun newArray(size: Int): Array<ItemWithExtras?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A simple list item that comes without subtitle and enable/disable state.
     */
    class SimpleItem(

        /**
         * The name of current item
         */
        private val label: String,

        /**
         * The type of current [ListItem]
         */
        private val kind: StringTriple,

        /**
         * The mode of this chip
         */
        override val mode: ChipMode,

        private val modes3: Array<ChipMode>) : ListItem(label, kind, mode, modes3) {

        override val name: String
            get() = label

        override val type: StringTriple
            get() = kind

        override val modes: Array<ChipMode>
            get() = modes3

        /**
         * Flattens the [SimpleItem] by applying all fields of current class to
         * specified [parcel].
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same layout as ItemWithExtras without subtitle and enabled: label, kind, mode,
            // count, modes.
            parcel.writeString(label)
            kind.writeToParcel(parcel, 0)
            val chipName = mode.name
            parcel.writeString(chipName)
            parcel.writeInt(modes3.size)
            for (chipMode in modes3) {
                parcel.writeString(chipMode.name)
            }
        }

        /**
         * Describes the kinds of special objects contained in this
         * [Parcelable]'s marshaled representation.
         *
         * @return always 0
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SimpleItem> = SimpleItemCreator()
        }

        class SimpleItemCreator : Parcelable.Creator<SimpleItem> {
            override fun createFromParcel(parcel: Parcel): SimpleItem {
                val name = parcel.readString()!!
                val type = StringTriple.CREATOR.createFromParcel(parcel)
                val modeName = parcel.readString()!!
                val mode = ChipMode.valueOf(modeName)
                val size = parcel.readInt()
                val modes = Array(size) {
                    val otherName = parcel.readString()!!
                    ChipMode.valueOf(otherName)
                }
                return SimpleItem(name, type, mode, modes)
            }

            override fun newArray(size: Int): Array<SimpleItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
