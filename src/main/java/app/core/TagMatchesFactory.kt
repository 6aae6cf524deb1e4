package app.core

//creates a [SearchModeSetting] for a [TagMatchesSearchMode]

object TagMatchesFactory :
    Function1<TagMatchesSearchMode, SearchModeSetting> by ::SearchModeSetting
