/*
 * Builds a plural caption whose quantity is the number of found tag matches.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class FoundTagsCaption(val resources: ResourceProvider) {

    fun caption(tags: List<TagMatch>): String {
        return resources.getQuantityString(R.string.batch_tag_search_found_tags_caption, tags.size)
    }
}
