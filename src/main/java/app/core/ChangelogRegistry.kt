/*
 * Supplies localized changelog HTML from app assets and tracks which versions the user has read.
 * loadChangelog picks the Russian asset for the listed Cyrillic-script languages and the English
 * one otherwise, reading it when the Single is subscribed. isRead and markRead share one persisted
 * map of versions to flags.
 */
package app.core

import android.content.Context
import android.os.Build
import io.reactivex.Single
import java.util.concurrent.Callable
import timber.log.Timber

public class ChangelogRegistry(
    private val context: Context,
    preferenceStore: PreferenceStore,
    jsonMapSerializer: JsonMapSerializer,
) : Registry2 {
	@Suppress("UNCHECKED_CAST")
	private val readStates = preferenceStore.getObject("read_changelogs", jsonMapSerializer) as ObservableValue2<Map<Version, Any?>>

	private fun readAsset(fileName: String): String? {
		val source = runCatching {
			context.assets.open(fileName)
		}
		// An open failure is logged only when a Timber tree is planted, and the method then
		// returns null.
		source.exceptionOrNull()?.let { e ->
			if (Timber.treeCount() > 0) {
				Timber.e(e, "Unable to read changelog file")
			}
		}
		// Lines are joined with no separator, so line breaks are dropped.
		return source.getOrNull()
			?.reader()
			?.buffered()
			?.use { it.lineSequence().joinToString("") }
	}

	override fun loadChangelog(): Single<TagName2> = Single.fromCallable(
		Callable {
			val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				context.resources.configuration.locales[0].language
			} else {
				@Suppress("DEPRECATION")
				context.resources.configuration.locale.language
			}
			TagName2(
				value = requireNotNull(
					if (language in cyrillicLanguages) {
						readAsset("changelog_ru.html")
					} else {
						readAsset("changelog_en.html")
					},
				),
			)
		},
	)

	/**
	 * Versions with no entry, or a non-Boolean one, count as unread.
	 */
	override fun isRead(version: Version): Boolean = readStates.value[version] as? Boolean ?: false

	override fun markRead(version: Version) {
		readStates.value = readStates.value + (version to true)
	}

	private companion object Failure {

		private val cyrillicLanguages = setOf("ru", "uk", "kk", "be", "ba")
	}
}
