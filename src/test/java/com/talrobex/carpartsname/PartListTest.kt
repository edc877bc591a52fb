/*
 * Checks the part list on MainActivity: what its adapter draws at both ends, which part screen
 * each click starts, what a part screen shows, and how AdsManager.ready changes when a part is
 * opened and the user comes back. The controller is kept, not only the activity, so that the last
 * test can drive the lifecycle.
 */
package com.talrobex.carpartsname

import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The part list, the part screens it opens and the ads around them. */
@RunWith(RobolectricTestRunner::class)
class PartListTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val list = controller.get().findViewById<ListView>(R.id.listView)

    private fun assertShows(view: View, title: String, image: Int) {
        assertEquals(title, view.findViewById<TextView>(R.id.title).text)
        // createdFromResId gives the resource that the shadowed drawable was loaded from, so it
        // can be compared with an R.drawable id.
        assertEquals(image, shadowOf(view.findViewById<ImageView>(R.id.image).drawable).createdFromResId)
    }

    @Test
    fun listHoldsTheCardsInOrder() {
        assertEquals(25, list.count)
        // A null convertView forces a fresh inflate; positions 0 and 24 are the first and last of
        // the 25 cards.
        assertShows(list.adapter.getView(0, null, list), "Engine", R.drawable.engine)
        assertShows(list.adapter.getView(24, null, list), "Exhaust system", R.drawable.muffler)
    }

    @Test
    fun cardsOpenTheirPartScreens() {
        for ((position, screen) in listOf(0 to Talrobex1::class.java, 24 to Talrobex25::class.java)) {
            // Cleared so that the toast read below comes from this click and not from the previous
            // pass.
            ShadowToast.reset()
            list.performItemClick(null, position, 0)
            assertEquals("Thanks for View", ShadowToast.getTextOfLatestToast())
            assertEquals(screen.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun partScreenShowsItsPart() {
        val part = Robolectric.buildActivity(Talrobex25::class.java).setup().get()
        assertEquals("Exhaust system", part.title)
        assertShows(part.window.decorView, "Exhaust system", R.drawable.muffler)
    }

    @Test
    fun openingAPartUsesTheAdAndComingBackLoadsOne() {
        assertTrue(AdsManager.ready)
        list.performItemClick(null, 3, 0)
        assertFalse(AdsManager.ready)
        // Pausing, stopping and restarting mimics leaving the screen and returning to it; ready
        // must be true again afterwards.
        controller.pause().stop().restart()
        assertTrue(AdsManager.ready)
    }
}
