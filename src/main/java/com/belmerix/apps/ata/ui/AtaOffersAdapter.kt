package com.belmerix.apps.ata.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.apps.ata.model.AtaOffer
import com.belmerix.launcher3.R

/** Rows of the offers list: each offer's title and description; a tap hands the offer to onClick. */
class AtaOffersAdapter(
    private val offers: List<AtaOffer>,
    private val onClick: (AtaOffer) -> Unit
) : RecyclerView.Adapter<AtaOffersAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ata_offer_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val offer = offers[position]
        holder.title.text = offer.title
        holder.description.text = offer.description
        holder.description.isVisible = !offer.description.isNullOrEmpty()
        holder.itemView.setOnClickListener { onClick(offer) }
    }

    override fun getItemCount(): Int = offers.size
}
