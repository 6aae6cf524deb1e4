/*
 * Builds the starting product cells by casting both arguments and running the bound factory over
 * its filtered editions.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class InitialCellsBuilder(receiver: ProductCellFactory) : BinaryFunction,
		BoundReference(2, receiver, ProductCellFactory::class.java, "buildInitialCells", "buildInitialCells(Ljava/util/Collection;Z)Ljava/util/List;", 0) {
	override fun invoke(first: Any, second: Any): Any {
		val editions = first as Collection<ProductEdition>
		// The Boolean argument is only cast; filtering and ownership checks pass a fixed true.
		second as Boolean
		return (receiver as ProductCellFactory).run {
			editions.filterProducts(true).map {
				val productString = resources.getString(R.string.purchase_button)
				// Cells start unhighlighted and unanimated, labelled with the purchase button
				// text.
				it.createCell(isOwned(it, editions, true), productString, highlighted = false, animate = false)
			}
		}
	}
}
