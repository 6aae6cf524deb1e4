/*
 * Gson model with an optional front flag that stays null when the JSON omits it.
 */
package app.core

import com.google.gson.annotations.SerializedName

class ImageFlags {
    @SerializedName("front")
    val front: Boolean? = null
}
