package app.tageditor.support

import kotlinx.coroutines.channels.Channel

/**
 * The queue of a screen's intents: the screen offers them, the view model reads [channel].
 */
class IntentChannel<T> {

    val channel: Channel<T> = Channel(Channel.UNLIMITED)

    /**
     * Queues [intent]; false when the queue is closed.
     */
    fun offer(intent: T): Boolean = channel.trySend(intent).isSuccess
}
