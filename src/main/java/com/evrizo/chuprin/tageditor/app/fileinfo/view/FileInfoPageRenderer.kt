package com.evrizo.chuprin.tageditor.app.fileinfo.view

import app.core.LayoutCell
import app.core.LoadingItem
import com.evrizo.chuprin.tageditor.R

/**
 * The page the file info dialog shows while the files are read.
 */
class FileInfoPageRenderer : LayoutCell<LoadingItem>(R.layout.cell_file_info_loading)
