/*
 * Renames a batch of items as a RENAMING operation. createRequest casts the incoming request and
 * passes its items to a RenamingProcessor built lazily, then returns the result of rename
 * unchanged as the Work. The store and the processor's dependencies are taken from the global
 * AppGraph component on first access.
 */
package com.evrizo.chuprin.tageditor.app.batchoperation.model.service

import app.tageditor.support.AbstractAppService
import app.tageditor.support.AppComponent
import app.tageditor.support.AppGraph
import app.tageditor.support.OperationType
import app.tageditor.support.Request
import app.tageditor.support.RenamingProcessor
import app.tageditor.support.RenamingRequest
import app.tageditor.support.Store
import app.tageditor.support.Work

class BatchRenamingOperationForegroundService : AbstractAppService() {

    override val storeType: Store<RenamingRequest> by lazy {
        val component =
            AppGraph.component as AppComponent
        component.renamingStoreProvider.get()
    }

    override val operationType: OperationType = OperationType.RENAMING

    /**
     * Built once from the context, settings, name formatter and file renamer. The constructor
     * takes the formatter before the renamer, the reverse of the order they are fetched in.
     */
    private val processor by lazy {
        val component =
            AppGraph.component as AppComponent
        val context = component.contextProvider.get()
        val settings = component.settings()
        val fileRenamer = component.fileRenamerProvider.get()
        val nameFormatter = component.nameFormatterProvider.get()
        RenamingProcessor(context,settings, nameFormatter, fileRenamer)
    }

    override fun createRequest(request: Request): Work {
        // Any other request type makes this cast throw ClassCastException.
        val renamingRequest = request as RenamingRequest
        return processor.rename(renamingRequest.items)
    }
}
