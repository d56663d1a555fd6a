package com.belmerix.apps.ata.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.apps.ata.model.AtaOffer
import com.belmerix.launcher3.R

/**
 * Rows of one offer: a header (title, description, rating, price and the install button), then one
 * row per entity of the offer: its text, or its list as bullet lines. The install button calls
 * onInstall with the button and the app's package name.
 */
class AtaOfferAdapter(
    private val offer: AtaOffer,
    private val onInstall: (Any?, Any?) -> Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val entities = offer.entities.orEmpty()

    override fun getItemViewType(position: Int): Int = if (position == 0) HEADER else ENTITY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = if (viewType == HEADER) R.layout.ata_offer_header else R.layout.ata_offer_entity
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.title).text = offer.title
            view.findViewById<TextView>(R.id.description).text = offer.description
            val metaData = offer.metaData
            view.findViewById<TextView>(R.id.rating).apply {
                isVisible = metaData != null
                text = metaData?.let { "${it.ratingStars} ★ (${it.ratingVotes}) · ${it.price}" }
            }
            view.findViewById<Button>(R.id.install).apply {
                isVisible = metaData != null
                setOnClickListener { button: View -> onInstall(button, metaData!!.packageName) }
            }
        } else {
            val entity = entities[position - 1]
            view.findViewById<TextView>(R.id.content).text =
                entity.listContent?.joinToString("\n") { "• $it" } ?: entity.content
        }
    }

    override fun getItemCount(): Int = 1 + entities.size

    private companion object {
        const val HEADER = 0
        const val ENTITY = 1
    }
}
