package app.tageditor.support

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog

/**
 * A choice the user can make in a [ChoiceDialog]: its label, icon and the value handed back.
 */
sealed class DialogChoice(val title: Int, val icon: Int, val value: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this is PrimaryDialogChoice) 0 else 1)
        parcel.writeInt(title)
        parcel.writeInt(icon)
        parcel.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<DialogChoice> {
        override fun createFromParcel(parcel: Parcel): DialogChoice {
            val primary = parcel.readInt() == 0
            val title = parcel.readInt()
            val icon = parcel.readInt()
            val value = parcel.readInt()
            return if (primary) PrimaryDialogChoice(title, icon, value) else SecondaryDialogChoice(title, icon, value)
        }

        override fun newArray(size: Int): Array<DialogChoice?> = arrayOfNulls(size)
    }
}

/** A choice of the first menu of a screen (e.g. the cover art menu). */
class PrimaryDialogChoice(title: Int, icon: Int, value: Int) : DialogChoice(title, icon, value)

/** A choice of the second menu of a screen (e.g. the track menu). */
class SecondaryDialogChoice(title: Int, icon: Int, value: Int) : DialogChoice(title, icon, value)

/**
 * A titled list of choices; the one picked goes to the parent fragment's [Listener].
 */
class ChoiceDialog : BaseDialogFragment() {

    private val args: Args
        get() = requireArguments().getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val choices = args.choices
        return AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setItems(choices.map { getString(it.title) }.toTypedArray()) { _, which ->
                @Suppress("UNCHECKED_CAST")
                (parentFragment as? Listener<DialogChoice>)?.onChoiceMade(choices[which])
            }
            .create()
    }

    interface Listener<T> {
        fun onChoiceMade(choice: T)
    }

    class Args(val title: Int, val choices: List<DialogChoice>) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title)
            parcel.writeTypedList(choices)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel) =
                Args(parcel.readInt(), parcel.createTypedArrayList(DialogChoice)!!)

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }
}
