/*
 * Each test builds MainActivity through Robolectric's full setup and checks which fragment fills
 * the container. JUnit makes a new instance of the class for each test, so the controller field
 * gives every test a fresh activity.
 */
package pl.ixterio.kofeinator

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.ixterio.kofeinator.Fragments.AddDrinkFragment
import pl.ixterio.kofeinator.Fragments.DrinkStoryFragment
import pl.ixterio.kofeinator.Fragments.StatisticsFragment

/** Jobs 1 and 2: the app starts as Android starts it, and the bottom navigation switches screens. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * This is a getter rather than a stored value because recreate replaces the activity the
     * controller returns.
     */
    private val activity get() = controller.get()

    private fun shownScreen() = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun startsWithTheAddDrinkScreen() {
        // There are three menu items, one for each screen the loop below visits.
        assertEquals(3, activity.findViewById<BottomNavigationView>(R.id.navigation).menu.size())
        assertTrue(shownScreen() is AddDrinkFragment)
    }

    @Test
    fun eachNavigationItemShowsItsScreen() {
        for ((item, screen) in listOf(
                R.id.navigation_stats to StatisticsFragment::class.java,
                R.id.navigation_story to DrinkStoryFragment::class.java,
                R.id.navigation_add_drink to AddDrinkFragment::class.java)) {
            activity.findViewById<View>(item).performClick()
            // Runs the posted fragment transaction so the container holds the new screen before it
            // is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, shownScreen()!!.javaClass)
            // A rotation recreates the activity: the screen and the selected item both stay.
            controller.recreate()
            assertEquals(screen, shownScreen()!!.javaClass)
            assertEquals(item, activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        }
    }
}
