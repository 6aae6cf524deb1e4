/*
 * A Unit-returning callback tied to an AlbumInfoScreen: invoke hands this callable to one imported
 * call, feeds that result to a second call, and passes the outcome with the flag true to a third.
 */
package com.evrizo.chuprin.tageditor.app.album.info.view

import com.bumptech.glide.load.engine.ua5ua2ua2ua2ua5ua4ua2uaauaaua5ua2ua2ua2ua2udfua2ua5ua5ua2ua2
import com.google.firebase.provider.ua2ua4ua2ua2ua4ua5ua2ua5uaauf0ua5ua2ua2uf0ua5ua2ua4ua2ua4udf
import org.jaudiotagger.tag.id3.reference.uf0ua5ua2udfudfuaaua2ua4ua2uf0ua2ua2udfua2udfuf0ua2uf0ua4uaa

class AlbumInfoCallable(val owner: AlbumInfoScreen) : Function0<Unit> {
    override fun invoke() {
        // The calls run innermost first, so the wrapped value exists before the outer call
        // receives it.
        ua2ua4ua2ua2ua4ua5ua2ua5uaauf0ua5ua2ua2uf0ua5ua2ua4ua2ua4udf.`¢¤¥ð¢¥ª¥ª¥¤¤¤¢¥¢¢¤¢¢`(
            uf0ua5ua2udfudfuaaua2ua4ua2uf0ua2ua2udfua2udfuf0ua2uf0ua4uaa.`¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¤¥ðª¥¢¤¢¥ª¥¢¢¤ð¢¤ª¥`(
                ua5ua2ua2ua2ua5ua4ua2uaauaaua5ua2ua2ua2ua2udfua2ua5ua5ua2ua2.`ßð¢¥¥¤¥¢¤¤¤¢¥¤ª¥ð¤¥¢`(this)
            ),
            true
        )
    }
}
