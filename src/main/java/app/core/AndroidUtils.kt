/*
 * Stateless Android helpers for opening a link, fetching the clipboard service on the main thread,
 * and turning dp, dimension resources and theme attributes into pixels or raw values.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import java.util.concurrent.CountDownLatch
import timber.log.Timber

object AndroidUtils {

    /**
     * If no activity can handle the link, the ActivityNotFoundException is only printed. Set
     * newTask when the context is not an Activity.
     */
    fun openUrl(context: Context, link: String, newTask: Boolean = false) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(link)
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }
    }

    /**
     * Must not be called on the main thread: it posts the lookup to the main looper and blocks on
     * the latch until that runs, which cannot happen while the main thread itself is waiting.
     */
    fun getClipboardManager(context: Context): ClipboardManager? {
        val latch = CountDownLatch(1)
        var clipboard: ClipboardManager? = null
        Handler(Looper.getMainLooper()).post {
            val service = context.getSystemService(Context.CLIPBOARD_SERVICE)
            clipboard = if (service is ClipboardManager) service else null
            latch.countDown()
        }
        try {
            latch.await()
        } catch (exception: InterruptedException) {
            // On interruption the wait ends early and the method may return null.
            if (Timber.treeCount() > 0) {
                Timber.e(exception, "An error occurred during retrieving clipboard manager")
            }
        }
        return clipboard
    }

    fun dpToPx(context: Context, dpValue: Int): Int {
        // Truncates toward zero, e.g. 10 dp at density 2.625 gives 26.25, returned as 26.
        return (dpValue * context.resources.displayMetrics.density).toInt()
    }

    fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        return context.getDrawable(resId)
    }

    fun resolveThemeAttr(
        context: Context,
        @AttrRes attrRes: Int
    ): Int {
        val tv = TypedValue()
        context.theme.resolveAttribute(attrRes, tv, true)
        return tv.data
    }

    fun getDimensionPixels(context: Context, @DimenRes dimenResId: Int): Int {
        return dimenToPixels(context, dimenResId).toInt()
    }

    fun dimenToPixels(context: Context, @DimenRes dimenResId: Int): Float {
        // COMPLEX_UNIT_PX returns the value unchanged, so this equals getDimension;
        // getDimensionPixels then truncates it to an Int.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(dimenResId),
            context.resources.displayMetrics
        )
    }
}
