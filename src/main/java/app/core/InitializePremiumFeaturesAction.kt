/*
 * Adapts a PremiumFeaturesController into a one-argument function. It takes a collection of item
 * kinds and splits them into features to disable and features to reset. It then marks the tracker
 * dirty and posts a click event with code 1.
 */
package app.core

import kotlin.jvm.internal.FunctionReference

class InitializePremiumFeaturesAction(controller: PremiumFeaturesController) :
    Function1<Collection<ItemKinds>, Unit>,
    FunctionReference(1, controller, PremiumFeaturesController::class.java, "initializePremiumFeatures", "initializePremiumFeatures(Ljava/util/Collection;)V", 0) {

    override fun invoke(p1: Collection<ItemKinds>) {
        // The receiver is the controller passed to the constructor, so this cast only fails if the
        // reference was built some other way.
        val controller = receiver as PremiumFeaturesController
        val permissionManager = controller.permissionManager
        val toRemove = permissionManager.featuresFor(p1.filterIsInstance<ItemKinds.WithValue>().map { it.value })
        val oldFeatures = permissionManager.featuresFor(p1.filterIsInstance<ItemKinds.Plain>().map { it.value })
        // A feature named by both WithValue and Plain kinds is dropped here, so it is only
        // disabled and never reset afterwards.
        oldFeatures.removeAll(toRemove)
        for (feature in toRemove) permissionManager.setEnabled(feature, false)
        for (feature in oldFeatures) permissionManager.reset(feature)
        // This runs once after both loops, even when the collection is empty.
        permissionManager.tracker.markDirty(true)
        controller.eventBus.events().post(ClickOrSelectItemEvent(1))
    }
}
