package com.evrizo.chuprin.tageditor.app.search.view

import androidx.fragment.app.Fragment

/**
 * Music search screen over the library: a query field, section chips (albums, artists, files,
 * tracks) and the results of the chosen section.
 */
class MusicSearchFragment : Fragment()
