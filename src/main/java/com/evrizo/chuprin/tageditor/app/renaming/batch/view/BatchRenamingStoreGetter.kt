/*
 * Returns the batch renaming store by casting the holder item's lazily created component and
 * asking it to provide one.
 */
package com.evrizo.chuprin.tageditor.app.renaming.batch.view

import app.tageditor.support.BatchRenamingComponent

class BatchRenamingStoreGetter(
	private val fragment: BatchRenamingFragment.Holder
) : () -> Any? {

	override fun invoke(): Any? = (fragment.item.storeLazy.value as BatchRenamingComponent).provideStore()
}
