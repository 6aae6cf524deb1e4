package app.core

/**
 * A file as the file info dialog shows it, one page each: format, bitrate, duration, size, sample
 * rate, path and cover art ("<width>x<height>; <size>", or "-" without one).
 */
data class FileInfoRow(
    val fileType: String,
    val bitrate: String,
    val duration: String,
    val fileSize: String,
    val fileSampleRate: String,
    val filePath: String,
    val coverData: String
) : Item
