/*
 * Shows the stored drink records in a scrolling list and lets the user delete one after confirming
 * in a dialog. onCreate subscribes to the view model's drink list. Each emission copies the list,
 * builds a new StoryAdapter and swaps it into the RecyclerView that onCreateView built from the
 * last known list. Taps in either adapter go to deleteItemDialog, which deletes through the
 * database DAO only when the user confirms. The list on screen changes only when the observed data
 * emits again.
 */
package pl.ixterio.kofeinator.Fragments

import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import pl.ixterio.kofeinator.Adapters.StoryAdapter
import pl.ixterio.kofeinator.Database.AppDatabase
import pl.ixterio.kofeinator.Models.DrinkRecord
import pl.ixterio.kofeinator.Models.DrinkRecordViewModel
import pl.ixterio.kofeinator.R

class DrinkStoryFragment : Fragment() {

    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var list: List<DrinkRecord> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val drinkRecordViewModel = ViewModelProviders.of(this).get(DrinkRecordViewModel::class.java)
        // The observer is tied to the fragment's lifecycle, so updates arrive only while it is
        // active, which is after onCreateView has assigned recyclerView.
        drinkRecordViewModel.getDrinkList().observe(this@DrinkStoryFragment, Observer {response ->
            list = response!!.toList()
            // The list is stored in the field so that a recreated view in onCreateView starts from
            // the latest data and not from an empty list.
            viewAdapter = StoryAdapter(list, StoryAdapter.OnItemClickListener { item -> deleteItemDialog(item)})
            recyclerView.swapAdapter(viewAdapter, false)

        })
    }

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater!!.inflate(R.layout.fragment_drink_story, container, false)

        // Until the first emission, list is empty, so the recycler view starts with no rows.
        viewManager = LinearLayoutManager(context)
        viewAdapter = StoryAdapter(list, object : StoryAdapter.OnItemClickListener{
            override fun onItemClick(item: DrinkRecord) {
                deleteItemDialog(item)
            }})

        recyclerView = rootView.findViewById<RecyclerView>(R.id.my_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
        return rootView
    }

    /**
     * The record is removed only from the positive button; the toast confirms it without waiting
     * for the observer.
     */
    fun deleteItemDialog(item: DrinkRecord) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("Usuwanie?")
        dialogBuilder.setMessage("Czy chcesz usunąć tą pozycję?")
        dialogBuilder.setPositiveButton(
                "TAK"
        ) { _, _ ->
             AppDatabase.getInstance(context).drinkDao().delete(item)
            Toast.makeText(context,"Usunięto rekord",Toast.LENGTH_SHORT).show()
        }
        // The negative button has an empty handler, so the dialog just closes and nothing is
        // deleted.
        dialogBuilder.setNegativeButton("NIE") { _, _ ->  }
        dialogBuilder.create().show()
    }

}
