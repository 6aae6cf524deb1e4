/*
 * Turns stored artifact names into bare names: a name under a known storage volume loses its
 * volume prefix and one following character, and then its extension.
 */
package app.core

class SimpleNameResolver(val packageIndex: StorageVolumeResolver) : PatternFormatter {
	override fun format(key: String): String {
		val volumeRelative = unformat(key)
		var subKey = key
		// Names outside every volume keep their full text before the extension is stripped.
		if (!volumeRelative.isEmpty()) subKey = volumeRelative
		return stripExtension(subKey)
	}

	// Drops everything from the dot onwards; names without a dot are returned unchanged.
	fun stripExtension(name: String): String {
		val dotIndex = name.lastIndexOf(".")
		if (dotIndex == -1) return name
		return name.dropLast(name.length - dotIndex)
	}

	override fun unformat(artifactName: String): String {
		val volume = packageIndex.getStorageVolumes().find { artifactName.startsWith(it.prefix) }
		if (volume != null && artifactName.length > volume.prefix.length) {
			// The +1 skips the character after the prefix, so prefix "/vol" turns "/vol/a.mp3"
			// into "a.mp3".
			return artifactName.substring(volume.prefix.length + 1)
		}
		return ""
	}

}
