/*
 * Refresh and Clear are stateless singletons forming a closed set for exhaustive when.
 */
package app.core

public sealed class TagEvent {
    public object Refresh : TagEvent()
    public object Clear : TagEvent()
}
