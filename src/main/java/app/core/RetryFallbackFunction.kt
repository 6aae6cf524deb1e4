/*
 * Maps a boxed cover art option to a source flow: an empty box gives EmptySourceFlow, otherwise a
 * builder combines a resolver chosen by the settings' tertiary flag with a download resolver,
 * applies a tracking action over the settings, and falls back to either an empty flow or an action
 * carrying a default state.
 */
package app.core

import java.util.Objects

class RetryFallbackFunction<T, R>(
        @JvmField val lookup: EffectRunner,
        @JvmField val options: EditingOptions
) : TypeMapper<Any?, SourceFlow> {

    override fun apply(t: Any?): SourceFlow {
        @Suppress("UNCHECKED_CAST")
        return (t as ValueBox<CoverArtOption>).value
                ?.let { coverArtOption ->
                    val fallbackSource = if (options.hasUnsavedChanges) {
                        EmptySourceFlow.INSTANCE
                    } else {
                        ActionRunnableKind(FallbackState.Default)
                    }

                    lookup.settings
                            .let { syntaxTree: SyntaxTree ->
                                val resolver =
                                    if (syntaxTree.tertiary.isEnabled()) syntaxTree.primary.secondary(coverArtOption)
                                    else syntaxTree.primary.tertiary(coverArtOption)
                                val downloadResolver = syntaxTree.primary.primary(coverArtOption)
                                // Throws NullPointerException with "next is null" before the
                                // builder is created if the download resolver is null.
                                Objects.requireNonNull(downloadResolver, "next is null")

                                return@let SyntaxTreeBuilder(
                                        resolver,
                                        downloadResolver
                                )
                                        .apply(TrackEventAction(syntaxTree))
                                        .fallback(fallbackSource)
                            }
                }
                ?: EmptySourceFlow.INSTANCE
    }

}
