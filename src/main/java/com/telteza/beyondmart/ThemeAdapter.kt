/*
 * Lists theme choices as cards in a RecyclerView, each showing a name, three colour swatches and
 * an apply button. onBindViewHolder parses the theme's colour strings for the swatches and the
 * ripple. It routes both card and button taps to the onThemeSelected callback with that row's
 * theme, and fades each card in with a delay that grows with its position. The item count is the
 * size of the list passed in.
 */
package com.telteza.beyondmart

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class ThemeAdapter(
    private val themes: List<DrawerHelper.ThemeModel>,
    private val onThemeSelected: (DrawerHelper.ThemeModel) -> Unit
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    inner class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardView: MaterialCardView = view.findViewById(R.id.themeCard)
        val themeName: TextView = view.findViewById(R.id.themeName)
        val colorPrimary: View = view.findViewById(R.id.colorPrimary)
        val colorVariant: View = view.findViewById(R.id.colorVariant)
        val colorSecondary: View = view.findViewById(R.id.colorSecondary)
        val applyButton: MaterialButton = view.findViewById(R.id.applyButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_theme_card, parent, false)
        return ThemeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
        // malformed theme colour makes this bind fail.
        val theme = themes[position]

        // Set theme name
        holder.themeName.text = theme.name

        // Set color previews
        holder.colorPrimary.setBackgroundColor(Color.parseColor(theme.primary))
        holder.colorVariant.setBackgroundColor(Color.parseColor(theme.variant))
        holder.colorSecondary.setBackgroundColor(Color.parseColor(theme.secondary))

        // Set card ripple color
        val rippleColor = ColorStateList.valueOf(Color.parseColor(theme.variant))
        // The ripple reuses the variant colour, the same one shown in the middle swatch.
        holder.cardView.rippleColor = rippleColor


        // Set click listeners
        holder.applyButton.setOnClickListener {
            onThemeSelected(theme)
        }

        holder.cardView.setOnClickListener {
            // Card taps go through the button, so both share one path to onThemeSelected.
            // Listeners are replaced on every bind, so a recycled view reports the theme at its
            // current position.
            holder.applyButton.performClick()
        }

        // Subtle animation for cards
        holder.cardView.alpha = 0f
        // Alpha is reset to 0 on each bind, so every rebind, including scrolling back to a card,
        // replays the fade. The start delay is 100 ms per position, so position 3 waits 300 ms
        // before its 300 ms fade.
        holder.cardView.animate()
            .alpha(1f)
            .setDuration(300)
            .setStartDelay(position * 100L)
            .start()
    }

    override fun getItemCount() = themes.size
}
