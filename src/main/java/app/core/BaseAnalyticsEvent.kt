package app.core

/**
 * An analytics event without parameters.
 */
abstract class BaseAnalyticsEvent : ActionProvider
