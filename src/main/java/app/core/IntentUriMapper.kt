package app.core

import android.content.Intent
import android.net.Uri

/**
 * Detects URI from intent and maps it into model state
 */
class IntentUriMapper(@JvmField val host: ValueHolder7) : Mapper3<IntentAction, MainState, Consumer2, Flow> {

    override fun invoke(effect: IntentAction, state: MainState, consumer: Consumer2): Flow {
        return when (effect) {
            is IntentAction.Open -> {

                val intent = when (val payload = effect.payload) {
                    is IntentPayload.Loaded -> payload.intent
                }

                // The URI is wrapped in a one-element sequence; null when the intent offers no
                // usable URI.
                val uri = intent.getUri()?.let(::ListSequence)

                if (uri != null) {
                    val pathResolver = DocumentPathResolver(host)

                    // Pending is emitted first, then the resolved result for the URI.
                    uri.map(pathResolver)
                        .startWith(ScanResult.Pending)
                        .subscribe(Consumer(consumer))
                } else {
                    // With no URI, consumers receive only Done, never Pending.
                    ListSequence(ScanResult.Done)
                        .subscribe(Consumer(consumer))
                }
            }
            is IntentAction.Unknown -> {
                // Unknown actions end the flow with an error carrying the effect's value.
                val failer = IntentError.Failure(effect.value)
                ErrorSource(failer)
            }
        }
    }
}

/**
 * Extracts intent data either from intent data field or from clip data,
 * only for view/send intents without a type or with an audio type
 */
private fun Intent.getUri(): Uri? {
    val intentAction = action
    if (intentAction != Intent.ACTION_VIEW && intentAction != Intent.ACTION_SEND) {
        return null
    }
    val mimeType = type
    // Intents without a type pass; typed intents pass only for audio types.
    if (mimeType != null && !mimeType.startsWith("audio/")) {
        return null
    }
    // The data field wins; otherwise only the first clip item is used, and an empty clip yields
    // null.
    return data ?: clipData?.let { clipData -> if (clipData.itemCount > 0) clipData.getItemAt(0).uri else null }
}
