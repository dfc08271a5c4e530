/*
 * Drives MainActivity under Robolectric against the real Room database. start makes Room and
 * LiveData run synchronously, empties the table and then builds the activity. Tests add records
 * through the DAO or the add screen, switch screens with open, and read the results back through
 * storedRecords and the laid-out list. UI work that gets posted to the main looper shows up only
 * after idle.
 */
package pl.ixterio.kofeinator

import android.app.AlertDialog
import android.arch.core.executor.ArchTaskExecutor
import android.arch.core.executor.TaskExecutor
import android.arch.lifecycle.LifecycleRegistry
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import pl.ixterio.kofeinator.Database.AppDatabase
import pl.ixterio.kofeinator.Models.Drink
import pl.ixterio.kofeinator.Models.DrinkRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Jobs 3 to 7, through the screens as MainActivity joins them. */
@RunWith(RobolectricTestRunner::class)
class DrinkJobsTest {

    private lateinit var activity: MainActivity
    /**
     * A getter that asks the singleton each time. The screens use the same instance, so records
     * inserted here reach their queries.
     */
    private val dao get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).drinkDao()

    @Before
    fun start() {
        // Room's queries and LiveData run at once on the calling thread, so a test reads their
        // results without waiting for background threads.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // The table is emptied before the activity is built, so every query and count sees only
        // this test's records.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Runs the tasks queued on the main looper, such as posted fragment transactions, before any
     * views are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(item: Int) {
        activity.findViewById<View>(item).performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun storedRecords(): List<DrinkRecord> {
        val all = dao.getAll()
        // Room's LiveData runs its query only when it has an active observer. With the synchronous
        // executors, the value is set inside observeForever, so value!! holds.
        all.observeForever { }
        return all.value!!
    }

    /**
     * The factor is fixed at 0.1, so caffeine is a tenth of the portion: Espresso at 30 ml shows
     * 3.0 mg.
     */
    private fun record(drink: String, portion: Int, year: Int, month: Int, day: Int) =
        DrinkRecord(Drink(drink, 0.1, portion), portion, Calendar.getInstance().apply { set(year, month, day) })

    private fun rows(): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.my_recycler_view)
        // Measuring and laying out in a 1000 by 2000 box makes the list bind view holders. Before
        // that, findViewHolderForAdapterPosition finds none.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun choosingADrinkSetsItsPortionAndTheSeekBarUpdatesTheLabels() {
        val spinner = activity.findViewById<Spinner>(R.id.spinner)
        // The spinner holds seventeen drinks, and position 0 is named Americano in the drop-down.
        assertEquals(17, spinner.adapter.count)
        assertEquals("Americano", (spinner.adapter.getDropDownView(0, null, spinner) as TextView).text)
        spinner.setSelection(5)
        idle()
        assertEquals("Espresso", (spinner.selectedView as TextView).text)
        assertEquals("30 ml", text(R.id.capacity))
        assertEquals("48 mg", text(R.id.currentCoffeine))

        // Espresso's 48 mg for 30 ml is 1.6 mg per ml, so 100 ml gives 160 mg. No idle is needed
        // before reading the labels.
        activity.findViewById<SeekBar>(R.id.seekBar).progress = 100
        assertEquals("100 ml", text(R.id.capacity))
        assertEquals("160 mg", text(R.id.currentCoffeine))
    }

    @Test
    fun addingADrinkStoresItsRecordRoundedHalfUp() {
        // Position 14 is Pepsi cola: 7 ml at 0.105 is 0.735, which is stored as 0.74 by rounding
        // half up.
        activity.findViewById<Spinner>(R.id.spinner).setSelection(14)
        idle()
        activity.findViewById<SeekBar>(R.id.seekBar).progress = 7
        activity.findViewById<View>(R.id.buttonAddDrink).performClick()

        val stored = storedRecords().single()
        val today = Calendar.getInstance()
        assertEquals(listOf("Pepsi cola", 0.105, 7, 0.74), listOf(stored.drinkName, stored.caffeineFactor, stored.portion, stored.caffeine))
        assertEquals(listOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)),
                listOf(stored.year, stored.month, stored.day))
        assertEquals("Dodano napój", ShadowToast.getTextOfLatestToast())
        assertEquals("Czy wiesz, że?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun historyListsTheStoredRecordsAndFollowsTheDatabase() {
        // One record is inserted before the history opens and one after. Both rows appearing shows
        // that the list follows the table's LiveData rather than a snapshot.
        dao.insert(record("Kakao", 200, 2026, 11, 18))
        open(R.id.navigation_story)
        dao.insert(record("Espresso", 30, 2026, 11, 18))

        val list = rows()
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The row's date is the stored millisecond time formatted with this pattern.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(storedRecords()[1].date!!))
        assertEquals(listOf("Espresso", "30 ml", date, "3.0 mg"),
                listOf(R.id.textDrinkName, R.id.textDrinkCapacity, R.id.textDate, R.id.textCaffeine)
                        .map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun tappingARowDeletesItsRecordOnlyAfterTak() {
        dao.insert(record("Kakao", 200, 2026, 11, 18))
        dao.insert(record("Espresso", 30, 2026, 11, 18))
        open(R.id.navigation_story)

        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val keep = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Usuwanie?", shadowOf(keep).title)
        keep.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(2, storedRecords().size)

        // Confirming on the first row removes only that record, and the list shrinks to one row.
        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Espresso"), storedRecords().map { it.drinkName })
        assertEquals("Usunięto rekord", ShadowToast.getTextOfLatestToast())
        assertEquals(1, rows().adapter!!.itemCount)
    }

    @Test
    fun statisticsShowEachDaysSumAndTheArrowsWrapTheYear() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        dao.insert(record("Kakao", 200, year, month, 1))
        dao.insert(record("Espresso", 30, year, month, 1))
        dao.insert(record("Kakao", 100, year, month, 2))
        // This record is on the same day a year earlier, so the query for this year keeps its 500
        // ml off day 2.
        dao.insert(record("Kakao", 500, year - 1, month, 2))
        open(R.id.navigation_stats)

        // LLLL gives the lower-case stand-alone Polish month name, so the first letter is raised
        // to match the header.
        val polish = SimpleDateFormat("LLLL yyyy", Locale("pl")).format(now.time)
        assertEquals(polish.replaceFirstChar { it.uppercase() }, text(R.id.textMonth))
        val chart = activity.findViewById<BarChart>(R.id.chart)
        val sums = chart.data.dataSet.values.associate { it.x.toInt() to it.y }
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), sums.size)
        // Day 1 is Kakao 200 ml at 20 mg plus Espresso 30 ml at 3 mg, giving 23. Day 2 is Kakao
        // 100 ml, giving 10. Day 3 has no records, giving 0.
        assertEquals(listOf(23f, 10f, 0f), listOf(sums[1], sums[2], sums[3]))
        assertEquals(300f, chart.axisLeft.limitLines[0].limit)
        assertEquals("Spożycie kofeiny w ciągu miesiąca", chart.description.text)
        // A change to the database makes every day's query emit again: each day keeps one bar.
        dao.insert(record("Espresso", 30, year, month, 1))
        // Day 1 rises from 23 to 26 while the entry count stays the same.
        assertEquals(listOf(sums.size, 26f), chart.data.dataSet.values.let { listOf(it.size, it.first { it.x == 1f }.y) })

        val lifecycle = activity.supportFragmentManager.findFragmentById(R.id.container)!!.lifecycle as LifecycleRegistry
        // Counted while this month's day queries are observed. December's 31 queries replace them,
        // so a 30-day month ends one observer higher.
        val observers = lifecycle.observerCount
        // From the 0-based month m, 12 - m steps go past December into January of the next year;
        // from month 9, that is three steps.
        repeat(12 - month) { activity.findViewById<View>(R.id.buttonNext).performClick() }
        assertEquals("Styczeń ${year + 1}", text(R.id.textMonth))
        activity.findViewById<View>(R.id.buttonPrev).performClick()
        assertEquals("Grudzień $year", text(R.id.textMonth))
        // Only the shown month's day queries stay observed.
        assertEquals(observers - sums.size + 31, lifecycle.observerCount)
    }
}
