/*
 * Declares a contract that exposes an Android Context and eight further collaborators as read-only
 * properties for implementers to supply.
 */
package app.core

import android.content.Context

interface AppDependencies {
    val context: Context

    val settingsStore: TagCollectionSource

    val billingClient: BillingGateway

    val tagsRepository: CoverArtSource

    val preferences: TagSearchDataSource

    val navigator: Navigator

    val logger: PermissionManager

    val schedulers: PatternCellMapping

    val stringResolver: ItemRepository
}
