/*
 * Lets the user pick a drink from a spinner, set a portion in millilitres with a seek bar, and
 * store it as a DrinkRecord in the database. Selecting a drink moves the seek bar to that drink's
 * default portion and loads its caffeine factor, and every seek bar change redraws the millilitre
 * and milligram labels from the current factor. The add button saves the selected drink with the
 * current portion and time, then shows a toast and a random fact dialog. The listener methods read
 * view, so they only work once onCreateView has returned the layout.
 */
package pl.ixterio.kofeinator.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import java.util.Calendar
import java.util.Random

import kotlin.math.roundToInt

import pl.ixterio.kofeinator.Adapters.DrinkAdapter
import pl.ixterio.kofeinator.Database.AppDatabase
import pl.ixterio.kofeinator.Models.Drink
import pl.ixterio.kofeinator.Models.DrinkRecord
import pl.ixterio.kofeinator.R

class AddDrinkFragment : Fragment(), AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

    companion object {

        /**
         * Starts the fragment with an empty argument bundle.
         */
        fun newInstance() = AddDrinkFragment().apply {
            arguments = Bundle()
        }
    }

    var spinner : Spinner? = null
    val drinkList : MutableList<Drink> = mutableListOf()
    /**
     * Caffeine per millilitre of the selected drink; multiplied by the seek bar value to give
     * milligrams, and read with !! so it must stay non-null.
     */
    var factor : Double? = 0.0
    // Facts shown in a dialog after a drink is added
    val news : List<String> = listOf(
        "Kawa jest drugim, po ropie naftowej, towarem handlowym świata. Wartość handlu kawą szacuje się na 100 mld dolarów.",
        "Największym dostawcą ziarna kawowego na świecie jest Brazylia, z roczną wielkością produkcji wynoszącej ok. 2,8 mln ton, która w tej dekadzie została prawie podwojona.",
        "Arabika zawiera o połowę mniej kofeiny niż Robusta. Drzewko Arabiki dorasta do około 5 metrów, a Robusty do 10 metrów wysokości.",
        "Na zawartość kofeiny w napojach duży wpływ ma sposób parzenia. Dlatego, np. w filiżance kawy znajduje się dwa razy więcej kofeiny niż w takiej samej ilości herbaty, choć w samych ziarnach kawy tej substancji jest mniej niż w liściach herbaty.",
        "Po spożyciu kawy 99% kofeiny wchłania się do krwiobiegu, a po 6-8 minutach obserwujemy działanie farmakologiczne. Maksymalne stężenie kofeina osiąga średnio po 30-120 minutach, w zależności od uwarunkowań genetycznych oraz obecności pokarmu w żołądku.",
        "Spożycie kawy 30–60 min przed snem znacznie skraca długość i jakość snu, a także wydłuża okres zasypiania.",
        "Niektóre badania wskazują, że regularne spożywanie dużych ilości kofeiny zwiększa ryzyko chorób sercowo-naczyniowych.",
        "Wysokie spożycie kofeiny może powodować uczucie niepokoju, rozdrażnienie, nerwowość, bezsenność, drżenie mięśni, wzrost ciśnienia krwi, przyspieszenie akcji serca.",
        "Łączenie napojów energetyzujących z alkoholem może prowadzić do wystąpienia wymiotów, złudnego uczucia trzeźwości, wzmożonego działania alkoholu i pobudzenia psychoruchowego.",
        "U młodzieży coraz częściej występują cechy kofeinizmu, czyli uzależnienia od kofeiny.")
    /**
     * A spinner position is used directly as an index into this list, so the adapter must show the
     * drinks in this same order.
     */
    private fun initDrinkList() {
        drinkList.add(Drink("Americano", 0.3, 150))
        drinkList.add(Drink("Caffe Latte", 0.32, 250))
        drinkList.add(Drink("Cappuccino", 0.4, 150))
        drinkList.add(Drink("Coca cola", 0.1, 330))
        drinkList.add(Drink("Czarna herbata", 0.28, 250))
        drinkList.add(Drink("Espresso", 1.6, 30))
        drinkList.add(Drink("Kakao", 0.07, 200))
        drinkList.add(Drink("Kawa bezkofeinowa", 0.07, 150))
        drinkList.add(Drink("Kawa parzona", 0.7, 200))
        drinkList.add(Drink("Kawa rozpuszczalna", 0.26, 250))
        drinkList.add(Drink("Latte macchiatto", 0.4, 200))
        drinkList.add(Drink("Macchiatto", 0.6, 40))
        drinkList.add(Drink("Mountain Dew", 0.14, 250))
        drinkList.add(Drink("Napój energetyczny", 0.33, 250))
        drinkList.add(Drink("Pepsi cola", 0.105, 330))
        drinkList.add(Drink("Yerba mate", 0.36, 330))
        drinkList.add(Drink("Zielona herbata", 0.17, 250))
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootview = inflater!!.inflate(R.layout.fragment_add_drink, container, false)
        initDrinkList()
        val db = AppDatabase.getInstance(context)

        val seekBar = rootview.findViewById<SeekBar>(R.id.seekBar)
        // The portion range is 0 to 1000 ml; the progress value is both the shown and the stored
        // portion.
        seekBar.setMax(1000)

        seekBar.setOnSeekBarChangeListener(this)

        spinner = rootview.findViewById(R.id.spinner)
        spinner?.onItemSelectedListener = this
        val adapter = DrinkAdapter(
            context,
            android.R.layout.simple_spinner_item,
            drinkList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner?.adapter = adapter
        // Gives the labels a factor before the first selection callback, taken from the first
        // drink, which is the spinner's initial selection.
        factor = drinkList[0].caffeineFactor

        rootview.findViewById<Button>(R.id.buttonAddDrink).setOnClickListener {
            // Spinner position and seek bar value are read at click time, so the record keeps any
            // portion the user set after the default was applied.
            val drink = drinkList[spinner!!.selectedItemPosition]
            val portion = view!!.findViewById<SeekBar>(R.id.seekBar).progress
            val calendar = Calendar.getInstance()
            val drinkRecord = DrinkRecord(drink, portion, calendar)
            db.drinkDao().insert(drinkRecord)
            Toast.makeText(context,"Dodano napój", Toast.LENGTH_LONG).show()
            showNewsDialog()
        }

        return rootview
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, p3: Long) {
        // Setting progress fires onProgressChanged, which still uses the previous factor, so the
        // labels are written again below once factor is updated.
        this.view!!.findViewById<SeekBar>(R.id.seekBar).progress = drinkList[position].defaultPortion
        this.view!!.findViewById<TextView>(R.id.capacity)?.text = "${this.view!!.findViewById<SeekBar>(R.id.seekBar).progress} ml"
        factor = drinkList[position].caffeineFactor
        // Example: a factor of 0.3 with 150 ml gives 45 mg; a factor of 0.105 with 330 ml gives
        // 34.65, which roundToInt shows as 35 mg.
        this.view!!.findViewById<TextView>(R.id.currentCoffeine)?.text = "${ (this.view!!.findViewById<SeekBar>(R.id.seekBar).progress * factor!!).roundToInt()} mg"
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
    }

    /**
     * Runs for user drags and for progress set in code; both labels are rebuilt from the seek bar
     * value and the current factor.
     */
    override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
        view!!.findViewById<TextView>(R.id.capacity)?.text = "${view!!.findViewById<SeekBar>(R.id.seekBar).progress} ml"
        view!!.findViewById<TextView>(R.id.currentCoffeine)?.text = "${ (view!!.findViewById<SeekBar>(R.id.seekBar).progress * factor!!).roundToInt()} mg"
    }

    fun showNewsDialog() {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("Czy wiesz, że?")
        val rnd = Random()
        // nextInt(news.size) picks an index from 0 to size − 1 with equal chance, so any fact can
        // come up, repeats included.
        dialogBuilder.setMessage(news.get(rnd.nextInt(news.size)))
        // The button has no action of its own; AlertDialog dismisses the dialog when it is
        // pressed.
        dialogBuilder.setPositiveButton("Wiem!") { dialog, which ->

        }
        val b = dialogBuilder.create()
        b.show()
    }
}
