package app.tageditor.support

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.IdMatcher
import com.evrizo.chuprin.tageditor.R

/**
 * The batch renaming preview: each file's name and the name it gets, with a divider under every
 * row but the last.
 */
class BatchRenamingPreviewAdapter : RendererAdapter<ListItem>(), IdMatcher {

    init {
        addRenderer(object : ViewRenderer<PreviewItem>(1, PreviewItem::class.java, R.layout.cell_batch_renaming_preview) {
            override fun bind(item: PreviewItem, holder: RecyclerView.ViewHolder) {
                holder.itemView.findViewById<TextView>(R.id.nameTextView).text = item.name
                holder.itemView.findViewById<TextView>(R.id.newNameTextView).text = item.newName
            }
        })
    }

    override fun accepts(id: Int) = id < itemCount - 1
}
