/*
 * Layout cell that renders ExtendedPurchaseModel items with the extended-version purchase card.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class ExtendedPurchaseCell :
    LayoutCell<ExtendedPurchaseModel>(R.layout.cell_card_extended_version_purchase)
