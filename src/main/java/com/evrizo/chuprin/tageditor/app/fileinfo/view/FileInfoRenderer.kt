/*
 * Binds a FileInfoRow into its page by copying each of the row's seven text values into the
 * matching text view of the layout that layoutId names.
 */
package com.evrizo.chuprin.tageditor.app.fileinfo.view

import androidx.appcompat.widget.AppCompatTextView
import app.core.BaseCellDelegate
import app.core.CellViewHolder
import app.core.FileInfoRow
import com.evrizo.chuprin.tageditor.R

/**
 * A page of the file info dialog: the values of one [FileInfoRow].
 */
class FileInfoRenderer : BaseCellDelegate<FileInfoRow>() {

    override fun layoutId(): Int = R.layout.cell_file_info

    /**
     * Every field is set on each bind, so a recycled page never keeps text from an earlier row.
     */
    override fun bindModel(holder: CellViewHolder, model: FileInfoRow) {
        holder.containerView.apply {
            findViewById<AppCompatTextView>(R.id.fileTypeTextView).text = model.fileType
            findViewById<AppCompatTextView>(R.id.bitrateTextView).text = model.bitrate
            findViewById<AppCompatTextView>(R.id.durationTextView).text = model.duration
            findViewById<AppCompatTextView>(R.id.fileSizeTextView).text = model.fileSize
            findViewById<AppCompatTextView>(R.id.sampleRateTextView).text = model.fileSampleRate
            findViewById<AppCompatTextView>(R.id.filePathTextView).text = model.filePath
            // coverData is set as plain text, so the view shows whatever string the row carries.
            findViewById<AppCompatTextView>(R.id.coverArtTextView).text = model.coverData
        }
    }
}
