/*
 * Builds a FullVersionProductExperimentValue from a FullVersionPremiumProductExperiment, working
 * as a one-argument constructor reference.
 */
package app.core

/**
 * The object is a singleton, so every caller shares this one function instance.
 */
object FullVersionPremiumFactory : P1ZYFQUaj5ggMGQ0(1, FullVersionProductExperimentValue::class.java, "<init>", "<init>(Lcom/example/dev/tageditor/domain/featuretoggles/model/FullVersionPremiumProductExperiment;)V", 0), MutableCollectionFactoryFunction<FullVersionPremiumProductExperiment, FullVersionProductExperimentValue> {
    override fun invoke(experiment: FullVersionPremiumProductExperiment): FullVersionProductExperimentValue =
        FullVersionProductExperimentValue(experiment)
}
