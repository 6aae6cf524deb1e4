/*
 * Album data deserialized by Gson from the JSON keys named in the annotations; setters are
 * private, so outside code only reads the fields, and coverUrl picks one cover image.
 */
package app.core

import com.google.gson.annotations.SerializedName

class Album2 {
	@SerializedName("title")
	var title: String? = null
		private set

	@SerializedName("cover_big")
	var coverBig: String? = null
		private set

	@SerializedName("cover_medium")
	var coverMedium: String? = null
		private set

	@SerializedName("id")
	var id: Int? = null
		private set

	@SerializedName("cover_xl")
	var coverXl: String? = null
		private set

	@SerializedName("release_date")
	var releaseDate: String? = null
		private set

	val coverUrl: String?
		get() = when {
			!coverXl.isNullOrEmpty() -> coverXl
			!coverBig.isNullOrEmpty() -> coverBig
			!coverMedium.isNullOrEmpty() -> coverMedium
			else -> null
		}
}
