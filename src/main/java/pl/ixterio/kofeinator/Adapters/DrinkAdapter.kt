/*
 * ArrayAdapter does the inflating and view reuse from the layout resource and fills in the item's
 * toString text. showName then overwrites that text with the drink name at the same position.
 */
package pl.ixterio.kofeinator.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import pl.ixterio.kofeinator.Models.Drink

/**
 * Shows each drink by its name, in the closed spinner and in its drop-down.
 */
class DrinkAdapter(context: Context?, resource: Int, private val drinkList: List<Drink>) :
    ArrayAdapter<Drink>(context, resource, drinkList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        showName(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
        showName(super.getDropDownView(position, convertView, parent), position)

    /**
     * This runs after the base adapter has built the view, so the name replaces the text the base
     * adapter just set.
     */
    private fun showName(view: View, position: Int): View {
        (view as TextView).text = drinkList[position].drinkName
        return view
    }
}
