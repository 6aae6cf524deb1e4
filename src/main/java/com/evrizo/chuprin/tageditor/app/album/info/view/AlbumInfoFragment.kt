package com.evrizo.chuprin.tageditor.app.album.info.view

import androidx.fragment.app.Fragment

/**
 * Album info screen: the album's cover art, artist and tracks, with selection and batch actions.
 */
class AlbumInfoFragment : Fragment()
