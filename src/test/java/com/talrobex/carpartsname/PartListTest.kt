package com.talrobex.carpartsname

import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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

    private fun assertShows(activity: AppCompatActivity, position: Int, title: String, image: Int) {
        val row = if (activity is MainActivity) list.adapter.getView(position, null, list) else activity.window.decorView
        assertEquals(title, row.findViewById<TextView>(R.id.title).text)
        assertEquals(image, shadowOf(row.findViewById<ImageView>(R.id.image).drawable).createdFromResId)
    }

    @Test
    fun listHoldsTheCardsInOrder() {
        assertEquals(25, list.count)
        assertShows(controller.get(), 0, "Engine", 2131230883)
        assertShows(controller.get(), 24, "Exhaust system", 2131230925)
    }

    @Test
    fun cardsOpenTheirPartScreens() {
        for ((position, screen) in listOf(0 to Talrobex1::class.java, 24 to Talrobex25::class.java)) {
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
        assertShows(part, 0, "Exhaust system", 2131230925)
    }

    @Test
    fun openingAPartUsesTheAdAndComingBackLoadsOne() {
        assertTrue(AdsManager.ready)
        list.performItemClick(null, 3, 0)
        assertFalse(AdsManager.ready)
        controller.pause().stop().restart()
        assertTrue(AdsManager.ready)
    }
}
