package com.evrizo.chuprin.tageditor.app.renaming.batch.view

import app.tageditor.support.BatchRenamingComponent

/**
 * The screen that holds the batch renaming component its pages take their view model from.
 */
interface BatchRenamingComponentHolder {
    val component: BatchRenamingComponent
}
