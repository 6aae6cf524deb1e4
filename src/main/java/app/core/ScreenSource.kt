/*
 * Keyed value labelled fullscreen_image_screen, with one screen_source attribute picked from an
 * integer code at construction.
 */
package app.core

import java.util.Collections

class ScreenSource(source: Int): AbstractKeyedValue() {

   // 0 stands for a missing source
   private val attributes: Map<String, Any> = when (source) {
      // Construction fails for 0 with NullPointerException and for negatives or codes above 6 with
      // NoWhenBranchMatchedException; e.g. 3 yields screen_source=track_editing.
      0 -> throw NullPointerException()
      1 -> Collections.singletonMap("screen_source", "album_info")
      2 -> Collections.singletonMap("screen_source", "artist_info")
      3 -> Collections.singletonMap("screen_source", "track_editing")
      4 -> Collections.singletonMap("screen_source", "batch_tags_editing")
      5 -> Collections.singletonMap("screen_source", "manual_batch_tag_search")
      6 -> Collections.singletonMap("screen_source", "track_tag_matches_search")
      else -> throw NoWhenBranchMatchedException()
   }

   override fun getAttributes(): Map<String, Any> = attributes
   override fun getLabel(): String = "fullscreen_image_screen"
}
