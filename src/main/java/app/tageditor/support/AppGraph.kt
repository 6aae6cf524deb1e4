package app.tageditor.support

/**
 * Holds the application's dependency root for the foreground services, which cast it to
 * [AppComponent]. The Application assigns it at start, together with [AppComponent.Holder].
 */
object AppGraph {
    var component: Any? = null
}
