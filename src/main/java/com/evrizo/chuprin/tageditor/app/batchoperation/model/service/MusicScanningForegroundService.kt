/*
 * Runs a music scan as a MUSIC_SCANNING operation by assembling steps around a ScanProcessor built
 * lazily. createRequest joins two step chains into one pipeline. One chain loads stored items and
 * reads them. The other sets up the executor, loads through the processor and filters. The
 * pipeline is then wrapped in a ScanFlow with an action and the shared schedulers. A ScanBuilder
 * finishes the Work by attaching an init step and an executor step. All dependencies come from the
 * global AppGraph component on first access.
 */
package com.evrizo.chuprin.tageditor.app.batchoperation.model.service

import app.tageditor.support.AbstractAppService
import app.tageditor.support.AppComponent
import app.tageditor.support.AppGraph
import app.tageditor.support.AppSchedulers
import app.tageditor.support.Dispatch
import app.tageditor.support.ExecutorStep
import app.tageditor.support.FilterStep
import app.tageditor.support.LoadStep
import app.tageditor.support.OperationType
import app.tageditor.support.ReadStep
import app.tageditor.support.Request
import app.tageditor.support.ScanAction
import app.tageditor.support.ScanBuilder
import app.tageditor.support.ScanFlow
import app.tageditor.support.ScanInit
import app.tageditor.support.ScanProcessor
import app.tageditor.support.ScanRequest
import app.tageditor.support.StepList
import app.tageditor.support.Store
import app.tageditor.support.Work
import app.tageditor.support.pipelineOf

class MusicScanningForegroundService : AbstractAppService() {

    override val storeType: Store<ScanRequest> by lazy {
        val component =
            AppGraph.component as AppComponent
        component.scanStoreProvider.get()
    }

    override val operationType: OperationType = OperationType.MUSIC_SCANNING

    /**
     * Constructed once from the file finder, context, tag loader and settings. Both chains, the
     * action and the init step share this one instance.
     */
    private val processor by lazy {
        val component =
            AppGraph.component as AppComponent

        val finder = component.fileFinderProvider.get()
        val appContext = component.contextProvider.get()
        val tagLoader = component.tagLoaderProvider.get()
        val platformSettings = component.settings()

        ScanProcessor(
            finder,
            appContext,
            tagLoader,
            platformSettings
        )
    }

    override fun createRequest(request: Request): Work {
        // This bare cast only checks the type. Any other request type throws ClassCastException
        // before the pipeline is built.
        request as ScanRequest
        // Both chains go into a single StepList. One starts from the processor's store and the
        // other from its executor.
        val pipeline = pipelineOf(
            StepList(
                processor.store.loadItems().then(ReadStep),
                processor.executor.onSetup()
                    .thenFlat(LoadStep(processor))
                    .then(FilterStep)
            )
        )
        // Pairs the pipeline with ScanAction on the same processor and with the two shared
        // AppSchedulers values.
        val scanFlow = ScanFlow(
            pipeline,
            ScanAction(processor),
            AppSchedulers.scheduler,
            AppSchedulers.mainTask
        )
        // The value returned by onStep is the Work callers receive. So ScanInit and the
        // ExecutorStep are part of every scan request.
        return ScanBuilder(scanFlow)
            .attach(ScanInit(processor))
            .onStep(ExecutorStep(Dispatch.executor, 19))
    }
}
