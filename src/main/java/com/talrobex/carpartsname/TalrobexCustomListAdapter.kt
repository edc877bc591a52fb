/*
 * Turns each TalrobexCard into a list row: getView reuses the recycled row or inflates the
 * constructor's layout, then fills in the row's title text and its image.
 */
package com.talrobex.carpartsname

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * Fills each row, inflated from the given layout, with its card's picture and title.
 */
class TalrobexCustomListAdapter(context: Context, private val resource: Int, objects: List<TalrobexCard>) :
    ArrayAdapter<TalrobexCard>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val card = getItem(position)!!
        view.findViewById<TextView>(R.id.title).text = card.title
        view.findViewById<ImageView>(R.id.image).setImageResource(card.image.removePrefix("drawable://").toInt())
        return view
    }
}
