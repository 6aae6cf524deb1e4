/*
 * Adapts TagCellsBuilder's build into a three-argument function: invoke casts the editions, price
 * map and flag, then runs on the bound receiver. For each edition returned by editionsToShow, it
 * works out whether the edition is purchased and what its button label is, and passes both to
 * createCell.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

/**
 * Bound reference to [TagCellsBuilder]'s `build`, producing the purchase cells.
 */
class BuildCellsFunction(c: TagCellsBuilder) : FunctionRef(
    3, c, TagCellsBuilder::class.java, "build",
    "build(Ljava/util/Collection;Ljava/util/Map;Z)Ljava/util/List;",
    0
), ActionFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val editions = p1 as Collection<ProductEdition>
        val prices = p2 as Map<ProductEdition, TimedValue?>
        val flag = p3 as Boolean
        return (receiver as TagCellsBuilder).run {
            editionsToShow(editions, flag).map { edition ->
                val purchased = isPurchased(edition, editions, flag)
                var label = ""
                if (!purchased) {
                    // Only unpurchased editions get a label. A missing map entry and a null price
                    // both become the empty string, which picks the plain purchase text below.
                    // Purchased editions keep an empty label.
                    label = prices[edition]?.price ?: ""
                    label = if (label.isEmpty()) {
                        resources.getString(R.string.purchase_button)
                    } else {
                        resources.formatString(R.string.purchase_button_with_price_placeholder, label)
                    }
                }
                createCell(edition, purchased, label, false, purchased)
            }
        }
    }
}
