/*
 * Bound function reference to trackUserProperty: invoke casts the argument to Setting, hands it to
 * the tracker of the receiver's original request, and returns the Unit value.
 */
package app.core

class UserPropertyTrackerFunction(target: ChainRequestState) : FunctionReference(
    1,
    target,
    ChainRequestState::class.java,
    "trackUserProperty",
    "trackUserProperty(Lcom/evrizo/chuprin/tageditor/domain/analytics/model/userproperties/AnalyticsUserProperty;)V",
    0
), UnaryFunction<Any?, Any> {
    override fun invoke(value: Any?): Any {
        (this.receiver as ChainRequestState).originalRequest.tracker().track(value as Setting)
        return UnitValue.UnitValue1
    }
}
