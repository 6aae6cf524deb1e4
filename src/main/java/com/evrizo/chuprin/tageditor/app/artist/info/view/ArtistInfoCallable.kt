/*
 * A Unit-returning callback tied to an ArtistInfoScreen that builds an album list from itself and
 * shows it through InfoPresenter.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import com.evrizo.chuprin.tageditor.app.common.view.InfoPresenter
import com.evrizo.chuprin.tageditor.app.home.lists.albums.view.AlbumListCreator
import org.jaudiotagger.audio.iff.ua2ua5ua2ua2ua5ua4ua2ua5uaaua4ua2udfua2ua5ua4ua5uf0ua5ua5ua4

class ArtistInfoCallable(val owner: ArtistInfoScreen) : Function0<Unit> {

    override fun invoke() {
        // The inner call receives this callable rather than owner, and its result goes to
        // AlbumListCreator before display.
        InfoPresenter.show(
            AlbumListCreator.create(
                ua2ua5ua2ua2ua5ua4ua2ua5uaaua4ua2udfua2ua5ua4ua5uf0ua5ua5ua4.`¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¥¥¢¢¤¤¤¥¢¥ðª¢¥¢¢ððª`(this)
            ),
            false
        )
    }
}
