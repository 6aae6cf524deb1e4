/*
 * Implements several marker and callback interfaces by handing nearly every query to the shared
 * ServiceHolder.instance, and keeps no marker state of its own. Most methods are single calls. A
 * few chain lookups, preferring the editable found through the marker's key and falling back to
 * the marker's own editable. Methods that cast their argument throw when it has another type.
 */
package app.core

import android.util.Log

open class SettingsDelegate : ResultCallback,
        EventListener,
        Traversal.Line,
        ServiceHolder,
        ObjectProvider {
    companion object {
        /**
         * These are four distinct instances created with the companion. They have no fields and
         * all delegate to the same service, so they behave alike.
         */
        val defaultInstance = SettingsDelegate()
        val cachedInstance = SettingsDelegate()
        val secondaryInstance = SettingsDelegate()
        val lazyInstance = SettingsDelegate()

    }
    override fun sameEmpty(first: EmptyMarker, second: EmptyMarker): Boolean =
        ServiceHolder.instance.sameEmpty(first, second)
    override fun isEditable(marker: Marker): Boolean =
        ServiceHolder.instance.isEditableMarker(marker)
    override fun isEmptyKind(emptyMarker: EmptyMarker): Boolean =
        ServiceHolder.instance.isEmptyKind(emptyMarker)
    override fun isActive(editable: EditableMarker): Boolean =
        ServiceHolder.instance.isActive(editable)
    override fun toMarker(slot: MarkerSlot): Marker =
        ServiceHolder.instance.toMarker(slot)
    override fun sameKey(first: EditableMarker, second: EditableMarker): Boolean =
        ServiceHolder.instance.sameKey(first, second)
    override fun findEditable(marker: Marker): EditableMarker? =
        ServiceHolder.instance.editableOf(marker)
    // Prefers the editable bound to the marker's key, else the marker's own editable.
    override fun resolveEditable(marker: Marker): EditableMarker? =
        ServiceHolder.instance.keyOf(marker)
            ?.let(ServiceHolder.instance::editableFor)
            ?: ServiceHolder.instance.editableOf(marker)
    // Swaps the marker for its peer when both an editable and a peer exist.
    override fun unwrapMarker(marker: Marker): Marker =
        ServiceHolder.instance.editableOf(marker)
            ?.let { ServiceHolder.instance.findPeer(it, true) }
            ?: marker
    override fun codeOf(slot: MarkerSlot): Int =
        ServiceHolder.instance.codeFor(slot)
    // The schema is read before the default ids are resolved.
    override fun defaultIds(): Any? =
        ConfigKeys.schema
            .let { AppResources.cachedInstance.defaultIds() }
            .let { it.value }
    override fun emptyMarkerOf(editable: EditableMarker): EmptyMarker =
        ServiceHolder.instance.emptyMarkerOf(editable)
    override fun isFlagged(slot: MarkerSlot): Boolean =
        ServiceHolder.instance.isFlagged(slot)
    /**
     * Tries the marker's direct editable first, then findMarkerEditable's key lookup, which itself
     * ends on the direct editable again. When both miss, null is what reaches emptyMarkerOf.
     */
    override fun emptyMarkerFor(marker: Marker): EmptyMarker =
        ServiceHolder.instance.emptyMarkerOf(
            ServiceHolder.instance.editableOf(marker) ?: findMarkerEditable(marker))
    override fun isFlaggedEditable(editable: EditableMarker): Boolean =
        ServiceHolder.instance.isFlaggedEditable(editable)
    override fun markerAt(marker: Marker, index: Int): MarkerSlot =
        ServiceHolder.instance.markerAt(marker, index)
    override fun isEmptyMarker(emptyMarker: EmptyMarker): Boolean =
        ServiceHolder.instance.isEmptyMarker(emptyMarker)
    /**
     * Uses the same key-then-direct fallback as resolveEditable, but resolves the key through
     * editableByKey, the lookup lookupEditable also uses, instead of editableFor.
     */
    override fun findMarkerEditable(marker: Marker): EditableMarker? =
        ServiceHolder.instance.keyOf(marker)
            ?.let { ServiceHolder.instance.editableByKey(it) }
            ?: ServiceHolder.instance.editableOf(marker)
    override fun indexOf(marker: Marker): Int =
        ServiceHolder.instance.indexOf(marker)
    override fun markerOf(source: MarkerSource): Marker =
        ServiceHolder.instance.markerOf(source)
    override fun cloneMarker(marker: Marker): Marker =
        ServiceHolder.instance.cloneMarker(marker)
    override fun findEditableFor(key: MarkerKey): EditableMarker? =
        ServiceHolder.instance.editableFor(key)
    /**
     * The cast to ItemEvent serves only as a type check and throws for any other argument. The
     * event itself is discarded, and the shared EmptyResult.instance is returned.
     */
    override fun unitValue(value: Any?): Any? =
        (value as ItemEvent).let { EmptyResult.instance }
    override fun keyOf(marker: Marker): MarkerKey? =
        ServiceHolder.instance.keyOf(marker)
    override fun lookupEditable(key: MarkerKey): EditableMarker? =
        ServiceHolder.instance.editableByKey(key)
    override fun resolveResult(key: MarkerKey): MarkerResult? =
        ServiceHolder.instance.resultOf(key)
    override fun sourceOf(emptyMarker: EmptyMarker): MarkerSource =
        ServiceHolder.instance.sourceOf(emptyMarker)
    /**
     * Unlike isEditable, which leaves the whole decision to the service, this checks the type
     * locally first. The smart cast then lets the marker go to isActive as an EditableMarker.
     */
    override fun isEditableMarker(marker: Marker): Boolean =
        marker is EditableMarker && ServiceHolder.instance.isActive(marker)
    /**
     * Casts the argument to Conductor and returns the items of its context; any other argument
     * throws.
     */
    override fun itemsOf(conductor: Any?): Iterable<*>? =
        (conductor as Conductor)
            .let{it.context}
            .let{it.items}
    override fun descriptorOf(editable: EditableMarker): MarkerDescriptor =
        ServiceHolder.instance.descriptorOf(editable)
    /**
     * Only a failed fetch is logged, under the FirebaseCrashlytics tag and with the task's
     * exception attached. Success and failure both return null, so callers get nothing back from
     * the task.
     */
    override fun onSettingsFetched(task: PendingResult): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }
}
