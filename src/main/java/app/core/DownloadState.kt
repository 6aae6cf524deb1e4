/*
 * States of a download. isFinished is true for Idle and Downloaded and false for Default, which
 * carries optional cover art.
 */
package app.core

sealed class DownloadState {

    object Idle : DownloadState()

    data class Default(val coverArt: CoverArt?): DownloadState()

    data class Downloaded(val url: String?): DownloadState()

    fun isFinished(): Boolean {
        return when (this) {
            is Downloaded, is Idle -> true
            else -> false
        }
    }
}
