/*
 * Wraps a reference to FilteringTypeConverter.mapFilteringTypeStrToEnum as a one-argument
 * function, so a raw string maps to a HomeTracksFilteringType through the bound converter.
 */
package app.core

class FilteringTypeMapper(converter: FilteringTypeConverter) : FunctionReference(
    1,
    converter,
    FilteringTypeConverter::class.java,
    "mapFilteringTypeStrToEnum",
    "mapFilteringTypeStrToEnum(Ljava/lang/String;)Lcom/example/app/tageditor/domain/tracks/model/HomeTracksFilteringType;",
    0
), UnaryFunction<String, HomeTracksFilteringType> {
    override operator fun invoke(raw: String): HomeTracksFilteringType =
        (receiver as FilteringTypeConverter).mapFilteringTypeStrToEnum(raw)
}
