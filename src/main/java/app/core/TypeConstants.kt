/*
 * Defines two abstract class descriptors and a check for which descriptor's key a given key is.
 * Both descriptors are built in the same order: each is created in a package fragment of the
 * default module, then set to abstract modality and standard access. Each is then given one
 * in-variant type parameter named T, and finally completed. The two differ only in package and
 * type key.
 */
package app.core

import java.util.Collections

object TypeConstants {
    val anyType: MutableDescriptor =
        MutableDescriptor(
            PackageFragment(DefaultModule.get(), StandardKeys.packageKey),
            2, false, false, StandardKeys.typeKey.shortName(), SourceElements.none, Storage.standard
        ).apply {
            modality = ClassModality.ABSTRACT
            access = AccessLevels.standard
            // The type parameter takes this descriptor as its owner, so it can only be created
            // inside apply, after the descriptor exists.
            setTypeParameters(
                Collections.singletonList(
                    TypeParameters.create(
                        this, TrackCollection.Defaults.empty, false, TypeVariance.IN_VARIANCE,
                        Identifier.of("T"), 0, Storage.standard
                    )
                )
            )
            complete()
        }

    val anyNullableType: MutableDescriptor =
        MutableDescriptor(
            PackageFragment(DefaultModule.get(), StandardKeys.alternatePackageKey),
            2, false, false, StandardKeys.alternateTypeKey.shortName(), SourceElements.none, Storage.standard
        ).apply {
            modality = ClassModality.ABSTRACT
            access = AccessLevels.standard
            setTypeParameters(
                Collections.singletonList(
                    TypeParameters.create(
                        this, TrackCollection.Defaults.empty, false, TypeVariance.IN_VARIANCE,
                        Identifier.of("T"), 0, Storage.standard
                    )
                )
            )
            complete()
        }

    /**
     * The flag chooses which key to compare against, so a key matches only one of the two.
     */
    fun hasMatchingType(key: Key, useAlternate: Boolean): Boolean =
        if (useAlternate) key == StandardKeys.alternateTypeKey else key == StandardKeys.typeKey
}
