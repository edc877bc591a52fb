/*
 * Drives MainActivity under Robolectric the way a user would: it selects bottom bar and drawer
 * items and presses Home and Back. It then reads the outcome from Robolectric's shadows: the
 * latest toast, the next started intent and the latest dialog. JUnit makes a new instance for each
 * test, so the fields below build a fresh activity each time. Drawer checks call settle() after
 * each open or close, because otherwise isDrawerOpen would still report the old state.
 */
package com.talrobex.carpartsname

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The bottom bar, the drawer and Back of the main screen, as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The expected store link, checked both as the data of the view intent and as the shared text.
     */
    private val store = "market://details?id=com.talrobex.carpartsname"
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.newmyDrawerLayout)

    /**
     * Setting selectedItemId runs the bar's item-selected listener just as a tap would.
     */
    private fun bottom(id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.new_menu).selectedItemId = id
    }

    private fun side(id: Int) {
        // performIdentifierAction runs the drawer item's action, which reaches the listener set on
        // the NavigationView; the flags are 0.
        activity.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)
    }

    /** Lets the drawer's slide run: it advances only while the window draws. */
    private fun settle() {
        val canvas = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        // 40 frames of 16 ms give 640 ms of main-looper time, and each frame is followed by a draw
        // into the throwaway bitmap.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.window.decorView.draw(canvas)
        }
    }

    private fun openDrawer() {
        drawer.openDrawer(GravityCompat.START)
        settle()
        // Checked here so that a later assertFalse cannot pass just because the drawer never
        // opened.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    private fun assertOpensStore(toast: String) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        // nextStartedActivity removes the intent from the recorded queue, so each call checks the
        // next start in order.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(store, intent.dataString)
    }

    private fun assertChooser(subject: String) {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual SEND intent in EXTRA_INTENT; the !! fails the test if that
        // extra is absent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun assertShows(dialog: Dialog, text: String) {
        assertTrue(dialog.isShowing)
        val found = ArrayList<View>()
        // Finds views whose text contains the string, ignoring case, so a phrase taken from a
        // longer message still matches.
        dialog.window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        assertFalse(found.isEmpty())
    }

    private fun assertExitDialog(): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        assertShows(dialog, "Do you want to exit?")
        // A dialog that is not cancelable is not dismissed by Back or by a touch outside it.
        assertFalse(shadowOf(dialog).isCancelable)
        return dialog
    }

    @Test
    fun rateToastsAndOpensTheStore() {
        bottom(R.id.Rate_talrobex)
        assertOpensStore("Thanks for Rating.")
    }

    @Test
    fun storeLinksWithoutAStoreSaySoInsteadOfCrashing() {
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. Each of the three store links below must catch this and show the
        // toast instead.
        shadowOf(activity.application).checkActivities(true)
        bottom(R.id.Rate_talrobex)
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
        side(R.id.talrobex_Update)
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
        bottom(R.id.about_talrobex)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // AlertDialog button clicks are handled through a posted message, so the looper must run
        // before the toast exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bottomShareOffersTheStoreLink() {
        bottom(R.id.Share_talrobex)
        assertChooser("Ferty App Store")
    }

    @Test
    fun aboutButtonToastsAndOpensTheStore() {
        bottom(R.id.about_talrobex)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertShows(dialog, "The names and pictures of 25 car parts.")
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertOpensStore("Thanks for Comment")
    }

    @Test
    fun exitDialogCancelsOrFinishes() {
        bottom(R.id.Exit_talrobex)
        val dialog = assertExitDialog()
        // Cancel must close the dialog without finishing the activity; the dialog is then opened a
        // second time to try the exit button.
        dialog.findViewById<View>(R.id.btn_cansel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        bottom(R.id.Exit_talrobex)
        assertExitDialog().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeButtonOpensAndClosesTheDrawer() {
        // clickMenuItem with android.R.id.home stands for tapping the action bar's home button,
        // which toggles the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        shadowOf(activity).clickMenuItem(android.R.id.home)
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerHomeClosesTheDrawer() {
        openDrawer()
        side(R.id.talrobex_Home)
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerPolicyShowsThePolicy() {
        side(R.id.talrobex_Policy)
        assertShows(ShadowDialog.getLatestDialog(), "Privacy Policy")
    }

    @Test
    fun drawerSendAndShareOfferTheLinkAndClose() {
        for ((id, subject) in listOf(R.id.talrobex_Send to "visit Ferty App Store",
                R.id.talrobex_Share to "Ferty App Store")) {
            openDrawer()
            side(id)
            assertChooser(subject)
            // Lets the close that follows the chooser finish before the drawer is checked and then
            // reopened in the next pass.
            settle()
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun drawerUpdateToastsAndOpensTheStore() {
        side(R.id.talrobex_Update)
        assertOpensStore("Thanks for checking update!")
    }

    @Test
    fun backClosesTheDrawerThenAsksToExit() {
        openDrawer()
        activity.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The first Back only closes the drawer; no exit dialog may appear until the second Back.
        assertEquals(null, ShadowDialog.getLatestDialog())
        activity.onBackPressed()
        assertExitDialog()
    }
}
