/*
 * Colours the entries of a Spinner's drop-down list. The entry at the Spinner's current selection
 * gets a highlight colour, and every other entry is drawn in black.
 */
package com.ellero.appquery.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

class SelectedColorAdapter(
    context: Context?,
    resource: Int,
    objects: ArrayList<String>,
    private val selectedSpinner: Spinner
) :
    ArrayAdapter<String>(context!!, resource, objects) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast requires the resource layout's root to be a TextView.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        // Both branches set a colour because a recycled convertView may still carry the highlight
        // from another position.
        if (selectedSpinner.selectedItemPosition == position) {
            view.setTextColor(Color.parseColor("#FF14AFF0"))
        } else {
            view.setTextColor(Color.parseColor("#000000"))
        }
        return view
    }
}
