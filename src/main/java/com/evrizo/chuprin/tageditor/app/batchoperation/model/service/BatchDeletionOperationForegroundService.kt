/*
 * Deletes a batch of items as a DELETION operation, overriding AbstractAppService members.
 * createRequest casts the request and passes its items to a DeletionProcessor that is built
 * lazily. For a partial deletion it adds an indexed step after the delete. Dependencies come from
 * the global AppGraph component.
 */
package com.evrizo.chuprin.tageditor.app.batchoperation.model.service

import app.tageditor.support.AbstractAppService
import app.tageditor.support.AppComponent
import app.tageditor.support.AppGraph
import app.tageditor.support.DeletionProcessor
import app.tageditor.support.DeletionRequest
import app.tageditor.support.DeletionStep
import app.tageditor.support.IndexedBatch
import app.tageditor.support.OperationType
import app.tageditor.support.Request
import app.tageditor.support.Store
import app.tageditor.support.Work

class BatchDeletionOperationForegroundService : AbstractAppService() {

    override val operationType: OperationType = OperationType.DELETION

    /**
     * Resolved once, on first access. The cast throws ClassCastException if AppGraph.component is
     * not an AppComponent.
     */
    override val storeType: Store<DeletionRequest> by lazy {
        val component =
            AppGraph.component as AppComponent
        component.deletionStoreProvider.get()
    }

    private val settings by lazy {
        val component =
            AppGraph.component as AppComponent
        component.settings()
    }

    /**
     * Built on first use from the context, settings and tag reader, then shared by every later
     * createRequest call.
     */
    private val processor by lazy {
        val component =
            AppGraph.component as AppComponent
        val context = component.contextProvider.get()
        val settings = component.settings()
        val tagEditor = component.tagReaderProvider.get()
        DeletionProcessor(context, settings, tagEditor)
    }

    override fun createRequest(request: Request): Work {
        // Any request type other than DeletionRequest throws ClassCastException here.
        val deletionRequest = request as DeletionRequest
        // A full deletion returns the processor's Work alone. A partial one appends a batch sized
        // to the item count, so 5 items give IndexedBatch(5, DeletionStep(this)).
        return if (deletionRequest.isFullDeletion) {
            processor.delete(deletionRequest.items)
        } else {
            processor
                .delete(deletionRequest.items)
                .then(IndexedBatch(deletionRequest.items.size, DeletionStep(this)))
        }
    }
}
