package com.evrizo.chuprin.tageditor.app.batchoperation.model.service

import app.core.UsageEvent
import app.core.UsageValue
import app.tageditor.support.AbstractAppService
import app.tageditor.support.AppComponent
import app.tageditor.support.AppGraph
import app.tageditor.support.OperationType
import app.tageditor.support.Request
import app.tageditor.support.Store
import app.tageditor.support.TagEditingProcessor
import app.tageditor.support.TagEditingRequest
import app.tageditor.support.Work

/**
 * Runs a batch tag editing: writes the same tags into each of the selected files.
 */
class BatchTagEditingOperationForegroundService : AbstractAppService() {

    override val operationType: OperationType = OperationType.TAG_EDITING

    override val storeType: Store<TagEditingRequest> by lazy {
        val component =
            AppGraph.component as AppComponent
        component.tagEditingStoreProvider.get()
    }

    private val processor by lazy {
        val component =
            AppGraph.component as AppComponent
        // Each edit that wrote a file counts as one use of batch tag editing.
        TagEditingProcessor(component.getFileLoader(), component.tagLoaderProvider.get()) {
            component.getSizeRepository().save(UsageEvent.BATCH_TAGS_EDITING_USED, UsageValue.Undefined)
        }
    }

    override fun createRequest(request: Request): Work = processor.edit(request as TagEditingRequest)
}
