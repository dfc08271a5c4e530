/*
 * Hosts the app's three screens in one container and switches between them from a bottom
 * navigation bar, building a new fragment on each tap and replacing whatever the container held.
 */
package pl.ixterio.kofeinator

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

import pl.ixterio.kofeinator.Fragments.AddDrinkFragment
import pl.ixterio.kofeinator.Fragments.DrinkStoryFragment
import pl.ixterio.kofeinator.Fragments.StatisticsFragment

class MainActivity : AppCompatActivity() {

    /**
     * Returning true marks the tapped item as selected; false, for an unknown id, leaves the bar
     * unchanged.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_add_drink -> {
                addFragment(AddDrinkFragment.newInstance())
                true
            }
            R.id.navigation_stats -> {
                addFragment(StatisticsFragment())
                true
            }
            R.id.navigation_story -> {
                addFragment(DrinkStoryFragment())
                true
            }
            else -> false
        }
    }

    /**
     * replace drops the current fragment, so a screen is rebuilt from scratch each time it is
     * shown; nothing is added to the back stack, so Back does not return to the previous screen.
     */
    private fun addFragment(fragment : Fragment) {
        supportFragmentManager.beginTransaction()
                              .setCustomAnimations(R.anim.design_bottom_sheet_slide_in, R.anim.design_bottom_sheet_slide_out)
                              .replace(R.id.container, fragment)
                              .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // Fills the container on the first start, before any item is tapped; a recreated activity
        // keeps the screen that it restores.
        if (savedInstanceState == null) addFragment(AddDrinkFragment.newInstance())
    }
}
