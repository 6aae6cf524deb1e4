/*
 * Function reference to ScreenDataBuilder.buildScreenData. It combines a search result, an
 * optional annotated track and a list of flags into TrackScreenData, which is Active when the
 * track exists and Idle otherwise.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class TrackScreenDataBuilder(builder: ScreenDataBuilder) :
    FunctionReferenceImpl(3, builder, ScreenDataBuilder::class.java, "buildScreenData", "buildScreenData(Lcom/evrizo/chuprin/tageditor/domain/onboarding/model/OnboardingState;Lcom/evrizo/chuprin/tageditor/domain/common/model/Optional;Ljava/util/List;)Lcom/evrizo/chuprin/tageditor/domain/tracks/model/TrackScreenData;", 0),
    ActionFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val result = p1 as ResultHolder
        val annotatedItem = p2 as ValueBox<AnnotatedItem?>
        val builder = receiver as ScreenDataBuilder
        val track = annotatedItem.value
        val screenData: TrackScreenData
        screenData = if (track != null) {
            // EmptyResult gives true, and a ValueResult gives true unless its value is
            // SEARCH_TAGS. For example, ValueResult(SEARCH_TAGS) gives false.
            val searchTags = when (result) {
                ResultHolder.EmptyResult -> true
                is ResultHolder.ValueResult -> result.value != SearchKind.SEARCH_TAGS
            }
            // Only FlagHolder.Tagged entries contribute their tagField, so a list without Tagged
            // entries gives no enabled fields.
            TrackScreenData.Active(
                track = track,
                searchTags = searchTags,
                enabledTagsFields = (p3 as List<FlagHolder>).mapNotNull { (it as? FlagHolder.Tagged)?.tagField },
                activeFields = builder.fieldProvider.fieldValues()
            )
        } else {
            TrackScreenData.Idle
        }
        return screenData
    }
}
