/*
 * Draws a bar chart of total caffeine per day for one month, with buttons that step to the next or
 * previous month. year, month (zero-based, as in Calendar) and maxDays describe the month shown.
 * Each step runs setMaxDays before calcEntries, because calcEntries opens one query for each day
 * from 1 to maxDays. Every day's observer rewrites its own bar in a shared entry list and rebuilds
 * the chart data. dayQueries keeps those queries so the next calcEntries can detach them.
 */
package pl.ixterio.kofeinator.Fragments

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ColorTemplate

import java.util.Calendar

import pl.ixterio.kofeinator.Database.AppDatabase
import pl.ixterio.kofeinator.Models.DrinkRecord
import pl.ixterio.kofeinator.R

class StatisticsFragment : Fragment() {

    private lateinit var chart : BarChart
    private lateinit var header: TextView
    /**
     * The chart first shows the current month, and maxDays starts as that month's length.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH)
    private var maxDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
    /**
     * This holds only the current month's per-day queries; calcEntries empties it and fills it
     * again.
     */
    private val dayQueries = ArrayList<LiveData<List<DrinkRecord>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater!!.inflate(R.layout.fragment_statistics, container, false)
        chart = rootView.findViewById(R.id.chart)
        header = rootView.findViewById(R.id.textMonth)
        val desc = Description()
        desc.setTextSize(15f)
        desc.setText("Spożycie kofeiny w ciągu miesiąca")
        chart.setDescription(desc)
        setMaxDays()
        setHeader()
        calcEntries()

        rootView.findViewById<ImageButton>(R.id.buttonNext).setOnClickListener(object : View.OnClickListener{
            override fun onClick(button: View?) {
                // This wraps past December: month 11 plus one becomes 0 and the year goes up by
                // one.
                month++
                if(month > 11){
                    month = 0
                    year++
                }
                setMaxDays()
                calcEntries()
                setHeader()
            }
        })

        rootView.findViewById<ImageButton>(R.id.buttonPrev).setOnClickListener((object : View.OnClickListener{
            override fun onClick(button: View?) {
                // This wraps before January: month 0 minus one becomes 11 and the year goes down
                // by one.
                month--
                if(month < 0){
                    month = 11
                    year--
                }
                setMaxDays()
                calcEntries()
                setHeader()
            }
        }))
        return rootView
    }

    fun setHeader(){
        header.setText(theMonth(month)+" "+year)
    }

    fun setMaxDays(){
        val cal = Calendar.getInstance()
        // The day is set to 1 so the calendar points inside the target month; for a leap-year
        // February, getActualMaximum returns 29.
        cal.set(year,month,1)
        maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun calcEntries(){
        // Each day's observer captures this list, so the bars of one calcEntries call build up in
        // it as their queries emit.
        val entries = ArrayList<BarEntry>()
        // The observers from earlier calls are removed, so a month shown before no longer draws
        // the chart.
        for(query in dayQueries) query.removeObservers(this)
        dayQueries.clear()
        // Bar x positions match the day number, running from 1 to maxDays.
        for(i in 1..maxDays){
            AppDatabase.getInstance(context).drinkDao().getAll(year, month, i).also { dayQueries.add(it) }.observe(this@StatisticsFragment, Observer { response ->
                // Each emission holds all of the day's records, so the sum starts over and the
                // day's earlier bar is replaced.
                var sum = 0.0
                for(drink in response!!){
                    // The day's total is the sum of its records' caffeine values; for example,
                    // drinks of 95 and 40 give a bar of 135.
                    sum += drink.caffeine!!
                }
                // This drops the day's earlier bar before adding the new one; if day 5 emits 80
                // and then 200, a single bar of 200 remains at x = 5.
                entries.removeAll { it.x == i.toFloat() }
                entries.add(BarEntry(i.toFloat(),sum.toFloat()))
                // The data set is rebuilt from the full entry list on every emission, so the chart
                // always shows every day received so far.
                val dataset = BarDataSet(entries,"ilość kofeiny w mg")
                dataset.valueTextSize = 15f
                val colors = ColorTemplate.COLORFUL_COLORS
                dataset.setColors(colors.toMutableList())
                val data = BarData(dataset)
                chart.data = data
                // This is a red reference line at 300 on the left axis, labelled as the daily
                // maximum.
                val line = LimitLine(300f, "Maksymalna dzienna dawka");
                line.lineColor = Color.RED
                line.lineWidth = 3f;
                val leftAxis = chart.getAxisLeft()
                leftAxis.addLimitLine(line)
                // invalidate makes the chart redraw with the new data.
                chart.invalidate()
            })
        }
    }

    /**
     * month must be from 0 to 11; the button handlers keep it in that range.
     */
    fun theMonth(month: Int): String {
        val monthNames = arrayOf("Styczeń", "Luty", "Marzec", "Kwiecień", "Maj", "Czerwiec", "Lipiec", "Sierpień", "Wrzesień", "Październik", "Listopad", "Grudzień")
        return monthNames[month]
    }

}
