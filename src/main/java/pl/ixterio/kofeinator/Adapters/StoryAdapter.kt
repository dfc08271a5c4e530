/*
 * Shows a list of DrinkRecord entries in a RecyclerView, inflating one text_view layout per row
 * and filling its name, portion, date and caffeine labels on bind; a tapped row is handed to the
 * OnItemClickListener given at construction.
 */
package pl.ixterio.kofeinator.Adapters

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Date

import pl.ixterio.kofeinator.Models.DrinkRecord
import pl.ixterio.kofeinator.R

class StoryAdapter(private var mDataset : List<DrinkRecord>, private var listener : OnItemClickListener) :
    RecyclerView.Adapter<StoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) : StoryAdapter.ViewHolder {
        val item = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.text_view, parent, false) as ConstraintLayout
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: StoryAdapter.ViewHolder, position: Int) {
        // The date is read as milliseconds since the epoch and printed in local time, e.g.
        // 2020-03-05 14:07:09; a null date throws here.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        holder.view.findViewById<TextView>(R.id.textDrinkName).text = mDataset[position].drinkName
        holder.view.findViewById<TextView>(R.id.textDrinkCapacity).text = mDataset[position].portion.toString() + " ml"
        holder.view.findViewById<TextView>(R.id.textDate).text = sdf.format(Date(mDataset[position].date!!))
        holder.view.findViewById<TextView>(R.id.textCaffeine).text = mDataset[position].caffeine.toString() + " mg"
        // The handler captures the position of this bind, so it reports the record that sat at
        // that index when the row was bound.
        holder.view.setOnClickListener {
            listener.onItemClick(mDataset[position])
        }
    }

    override fun getItemCount() = mDataset.size

    class ViewHolder(val view : ConstraintLayout) : RecyclerView.ViewHolder(view)

    fun interface OnItemClickListener {
        fun onItemClick(item: DrinkRecord)
    }
}
