package app.core

import app.core.G8LFt2YFFFxGrM
import app.core.eeVMjT40whRO1U9Q

interface ApiService {

    /**
     * Posts the body to the relative path v.php. The Unit type means no result value is exposed.
     */
    @eeVMjT40whRO1U9Q("v.php")
    fun postTags(@G8LFt2YFFFxGrM requestBody: TagsRequestBody): ChangelogSource<Unit>
}
