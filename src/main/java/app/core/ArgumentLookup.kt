/*
 * Reads a Parcelable from the source fragment's arguments, using a key built from the owner
 * fragment's class name, and throws when the value is absent.
 */
package app.core

import android.os.Parcelable
import androidx.fragment.app.Fragment

class ArgumentLookup(

    private val owner: Fragment,
    private val source: Fragment
) : ResultSupplier<Parcelable> {

    override fun invoke(): Parcelable {
        // Owner and source can be different fragments. A null arguments bundle and a missing entry
        // both end in the exception.
        return source.arguments?.getParcelable<Parcelable>(owner.javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${ScreenArguments::class.java
                .simpleName} not found in bundle")
    }
}
