package app.core

import app.tageditor.support.PatternItem

/**
 * What the batch renaming screen is told to show.
 */
sealed class BatchRenamingEvent {

    /**
     * Events of the parameters page.
     */
    sealed class Params : BatchRenamingEvent() {
        sealed class Dialog : Params() {
            /**
             * Asks whether the stored pattern of [item] is deleted.
             */
            class DeletePatternConfirmation(val message: String, val item: PatternItem) : Dialog()

            /**
             * Renaming patterns of one's own are a feature of the extended version.
             */
            object PremiumFeatureRationale : Dialog()
        }

        object PatternCopied : Params()
    }

    /**
     * The renaming has started (or there was nothing to rename): the screen is left.
     */
    object Close : BatchRenamingEvent()
}
