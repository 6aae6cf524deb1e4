package com.evrizo.chuprin.tageditor.app.home.model.store.composite

import app.tageditor.support.FeedbackType
import app.tageditor.support.HomeDestination

/**
 * One-off events of the home screen, handled once by the screen.
 */
sealed class HomeCompositeEvent {
    class Feedback(val type: FeedbackType) : HomeCompositeEvent()
    class Navigate(val destination: HomeDestination) : HomeCompositeEvent()
}
