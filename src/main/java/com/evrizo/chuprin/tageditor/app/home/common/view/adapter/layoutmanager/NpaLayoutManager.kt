package com.evrizo.chuprin.tageditor.app.home.common.view.adapter.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager without predictive item animations, which lists whose items
 * are replaced wholesale cannot run safely.
 */
class NpaLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
