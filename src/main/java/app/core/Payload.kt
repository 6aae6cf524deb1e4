package app.core

import android.os.Parcelable

/**
 * What an item carries to the next screen besides its name, e.g. the cover art to show at once.
 */
typealias Payload = Parcelable
