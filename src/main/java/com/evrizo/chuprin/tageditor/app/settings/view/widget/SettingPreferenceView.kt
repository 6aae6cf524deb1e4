/*
 * A horizontal settings row that inflates its layout into itself and offers setters that fill or
 * hide each part; the switch is also public, so callers can reach it directly.
 */
package com.evrizo.chuprin.tageditor.app.settings.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * One row of the settings list: title, description, premium badge, info icon and, for checkable
 * settings, a switch that shows the stored state (a click on the row changes it).
 */
class SettingPreferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleTextView: AppCompatTextView
    private val descriptionTextView: AppCompatTextView
    private val premiumImageView: AppCompatImageView
    val switchMaterial: SwitchMaterial

    /**
     * The layout is inflated with attachToRoot true, so its children become this LinearLayout's
     * children; the lookups below must come after the inflate.
     */
    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_setting_preference, this, true)
        titleTextView = findViewById(R.id.titleTextView)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        premiumImageView = findViewById(R.id.premiumImageView)
        switchMaterial = findViewById(R.id.switchMaterial)
    }

    fun setTitle(title: String?) {
        titleTextView.text = title
    }

    fun setDescription(description: String?) {
        descriptionTextView.text = description
        // A null or empty description is hidden with GONE, so the row leaves no space for it.
        descriptionTextView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setIsPremium(isPremium: Boolean) {
        premiumImageView.visibility = if (isPremium) View.VISIBLE else View.GONE
    }

    fun setPremiumIconColor(color: Int) {
        // Sets one tint color for every state of the icon.
        ImageViewCompat.setImageTintList(premiumImageView, ColorStateList.valueOf(color))
    }

    fun setIsCheckable(isCheckable: Boolean) {
        // Only shows or hides the switch; its checked state stays as setChecked left it.
        switchMaterial.visibility = if (isCheckable) View.VISIBLE else View.GONE
    }

    fun setChecked(isChecked: Boolean) {
        switchMaterial.isChecked = isChecked
    }
}
