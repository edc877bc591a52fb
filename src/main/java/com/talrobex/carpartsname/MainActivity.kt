/*
 * Builds the app's main screen, which has a bottom navigation bar, a side drawer and a list of
 * car-part cards, and wires all three inside onCreate. Bottom-bar and drawer items show dialogs,
 * send plain-text share intents, or open the store link through openStore, which turns a missing
 * handler into a toast. The list rows come from TalrobexCard entries shown by
 * TalrobexCustomListAdapter, and a tap on a row starts the matching detail activity and then calls
 * AdsManager.showNext. AdsManager.load runs in onCreate and again in onRestart, and onBackPressed
 * and onOptionsItemSelected depend on fields that onCreate assigns.
 */
package com.talrobex.carpartsname

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

import java.util.ArrayList

class MainActivity : AppCompatActivity() {

    /**
     * The drawer fields are nullable but only assigned in onCreate; onOptionsItemSelected and
     * onBackPressed read them with !!, which is sound only because the system delivers those
     * events after onCreate has run.
     */
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * rateapps and shareapps hold the same URI string: rateapps is opened as a link with
     * ACTION_VIEW, while shareapps is sent as the body text of a share.
     */
    private val rateapps = "market://details?id=com.talrobex.carpartsname"
    private val shareapps = "market://details?id=com.talrobex.carpartsname"
    /**
     * Gate for the exit dialog: both the bottom-bar Exit item and onBackPressed show the dialog
     * only while this is false.
     */
    private var exit = false
    /**
     * Assigned in onCreate before its adapter and click listener are set; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mListView: ListView

    /**
     * setContentView must come first, because every findViewById below and the action bar setup
     * need the inflated activity_main layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The !! requires a theme that supplies an action bar. The home-up button enabled here is
        // the one the drawer toggle consumes in onOptionsItemSelected, and elevation 0 removes the
        // bar's shadow.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f

        // Called once here and again in onRestart, so it runs on first creation and on every
        // return from a stopped state.
        AdsManager.load(this)

        //Navigation bottom
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.new_menu)
        // The lambda ends with true for every item, including ids that no branch matches, so any
        // tapped item is marked as selected in the bar.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.Rate_talrobex -> {
                    // The toast is shown before the store is tried, so it appears even when
                    // openStore then reports that no store app exists.
                    Toast.makeText(this@MainActivity, "Thanks for Rating.", Toast.LENGTH_SHORT).show()
                    // ACTION_VIEW on a market: URI needs an installed app that handles that
                    // scheme. Without one, a toast says so.
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(rateapps))
                    openStore(intent)
                }
                R.id.Share_talrobex -> {
                    // The share carries only plain text, the market URI as body and a fixed
                    // subject; createChooser makes the user pick a target app each time instead of
                    // using a saved default.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    val shareBody = shareapps
                    val shareSub = "Ferty App Store"
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(intent, "Share Via"))
                }
                R.id.about_talrobex -> {

                    // The about dialog inflates its layout from a resource id. The neutral
                    // button's lambda parameters are named dialog and which, and dialog shadows
                    // this builder variable inside the lambda; .show() is chained on the builder
                    // that setNeutralButton returns.
                    val dialog = AlertDialog.Builder(this@MainActivity)
                    dialog.setView(R.layout.fertyappstoreactivity_about)

                    dialog.setNeutralButton(R.string.alert) { dialog, which ->
                        Toast.makeText(this@MainActivity, "Thanks for Comment",
                            Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.talrobex.carpartsname"))
                        // Tapping the neutral button closes the dialog and opens the same market
                        // URI as the Rate item, through openStore so a missing store app only
                        // produces a toast.
                        openStore(intent)
                    }.show()
                }
                // The same exit dialog is built in onBackPressed, so a change to its layout or
                // buttons must be made in both places.
                R.id.Exit_talrobex -> {
                    if (!exit) {
                        val exitDialog = Dialog(this@MainActivity)
                        exitDialog.setContentView(R.layout.appexit)
                        // Not cancelable, so back presses and outside touches leave it open; only
                        // the two card buttons in the appexit layout can close it.
                        exitDialog.setCancelable(false)
                        val window = exitDialog.window
                        // A transparent window background lets the appexit layout draw its own
                        // shape instead of the default dialog frame.
                        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        exitDialog.show()
                        // The buttons are looked up on the dialog, not the activity, because they
                        // belong to the appexit layout; finish() on the exit button ends this
                        // activity, and cancel only dismisses the dialog.
                        val cancelButton = exitDialog.findViewById<CardView>(R.id.btn_cansel)
                        val exitButton = exitDialog.findViewById<CardView>(R.id.btn_exit)
                        exitButton.setOnClickListener { finish() }
                        cancelButton.setOnClickListener { exitDialog.dismiss() }
                    }
                }
            }
            true
        }

        //Navigation drawer
        drawerLayout = findViewById(R.id.newmyDrawerLayout)
        // The toggle links the drawer to the action-bar home button. addDrawerListener keeps the
        // icon in step while the drawer slides, and syncState sets the icon to the drawer's
        // current open or closed state.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close)
        drawerLayout!!.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()

        navigationView = findViewById(R.id.newnavigation_menu)
        // As with the bottom bar, the listener returns true for every item. Home, Send and Share
        // close the drawer, but Policy and Update leave it open behind the dialog or the store
        // app.
        navigationView!!.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.talrobex_Home -> {
                    drawerLayout!!.closeDrawer(GravityCompat.START)
                }
                R.id.talrobex_Policy -> {
                    // The policy dialog has no buttons; it keeps the builder's default cancelable
                    // setting, so back or a touch outside dismisses it.
                    val dialog = AlertDialog.Builder(this@MainActivity)
                    dialog.setView(R.layout.fertyappstorepolicy)
                    dialog.show()
                }
                R.id.talrobex_Send -> {
                    // Send and Share build the same plain-text intent and differ only in the
                    // subject string.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "visit Ferty App Store")
                    intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=com.talrobex.carpartsname")
                    startActivity(Intent.createChooser(intent, "Share Via"))
                    drawerLayout!!.closeDrawer(GravityCompat.START)
                }
                R.id.talrobex_Share -> {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Ferty App Store")
                    intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=com.talrobex.carpartsname")
                    startActivity(Intent.createChooser(intent, "Share Via"))
                    drawerLayout!!.closeDrawer(GravityCompat.START)
                }
                R.id.talrobex_Update -> {
                    Toast.makeText(this@MainActivity, "Thanks for checking update!", Toast.LENGTH_LONG).show()
                    // Goes through openStore like Rate, so a device with no app for the market:
                    // scheme shows a toast instead of crashing.
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.talrobex.carpartsname"))
                    openStore(intent)
                }
            }
            true
        }

        //Home
        mListView = findViewById(R.id.listView)
        val mList = ArrayList<TalrobexCard>()
        mList.add(TalrobexCard("drawable://${R.drawable.engine}", "Engine"))
        mList.add(TalrobexCard("drawable://${R.drawable.battery}", "Battery"))
        mList.add(TalrobexCard("drawable://${R.drawable.radiator}", "Radiator"))
        mList.add(TalrobexCard("drawable://${R.drawable.alternator}", "Alternator"))
        mList.add(TalrobexCard("drawable://${R.drawable.front_axle}", "Front Axle"))
        mList.add(TalrobexCard("drawable://${R.drawable.brake}", "Brake"))
        mList.add(TalrobexCard("drawable://${R.drawable.suspension}", "Suspension"))
        mList.add(TalrobexCard("drawable://${R.drawable.transmission}", "Transmission"))
        mList.add(TalrobexCard("drawable://${R.drawable.catalytic_converter}", "Catalytic converter"))
        mList.add(TalrobexCard("drawable://${R.drawable.muffler}", "Muffler"))
        mList.add(TalrobexCard("drawable://${R.drawable.rear_axle}", "Rear axle"))
        mList.add(TalrobexCard("drawable://${R.drawable.fuel_tank}", "Fuel tank"))
        mList.add(TalrobexCard("drawable://${R.drawable.fuel_injector}", "Fuel Injector"))
        mList.add(TalrobexCard("drawable://${R.drawable.piston}", "Piston"))
        mList.add(TalrobexCard("drawable://${R.drawable.ac_compressor}", "A/C Compressor"))
        mList.add(TalrobexCard("drawable://${R.drawable.clutch}", "Clutch"))
        mList.add(TalrobexCard("drawable://${R.drawable.suspension}", "Shock Absorbers"))
        mList.add(TalrobexCard("drawable://${R.drawable.air_filter}", "Air Filter"))
        mList.add(TalrobexCard("drawable://${R.drawable.spark_plug}", "Spark Plug"))
        mList.add(TalrobexCard("drawable://${R.drawable.ignition_system}", "Ignition system"))
        mList.add(TalrobexCard("drawable://${R.drawable.starter}", "Starter (engine)"))
        mList.add(TalrobexCard("drawable://${R.drawable.engine_components}", "Engine components and parts"))
        mList.add(TalrobexCard("drawable://${R.drawable.engine_block}", "Engine block"))
        mList.add(TalrobexCard("drawable://${R.drawable.engine_cooling}", "Internal combustion engine cooling"))
        mList.add(TalrobexCard("drawable://${R.drawable.muffler}", "Exhaust system"))

        // The adapter receives the activity as context, the card row layout, and the list; the row
        // order on screen is the order of mList.
        val adapter = TalrobexCustomListAdapter(this, R.layout.fertyappstoreactivity_cardview, mList)

        mListView.adapter = adapter

        // List position selects the detail screen: position N opens TalrobexN+1, so 0 opens
        // Talrobex1 and 24 opens Talrobex25. The order of mList above must match these
        // branches. A position with no branch only returns, with no toast and no screen.
        mListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                // Each branch is a separate if, not else-if, but positions are exclusive, so at
                // most one runs. For example, tapping "Brake" at position 5 skips every other test
                // and opens Talrobex6.
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex1::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 1) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex2::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 2) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex3::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 3) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex4::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 4) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex5::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 5) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex6::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 6) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex7::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 7) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex8::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 8) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex9::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 9) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex10::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 10) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex11::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 11) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex12::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 12) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex13::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 13) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex14::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 14) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex15::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 15) {
                // Branches 15, 16, 18, 19, 21 and 22 differ from the others only by blank lines;
                // every branch follows the same toast, start, showNext order.
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()


                val intent = Intent(this, Talrobex16::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 16) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()


                val intent = Intent(this, Talrobex17::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 17) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex18::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 18) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()


                val intent = Intent(this, Talrobex19::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 19) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()


                val intent = Intent(this, Talrobex20::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 20) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex21::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 21) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()


                val intent = Intent(this, Talrobex22::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 22) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()


                val intent = Intent(this, Talrobex23::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            if (position == 23) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex24::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
            // Position 24 is "Exhaust system", the last card. Adding a card at the end of mList
            // also needs a new branch here and a new target activity, or its tap does nothing.
            if (position == 24) {
                Toast.makeText(this, "Thanks for View", Toast.LENGTH_SHORT).show()

                val intent = Intent(this, Talrobex25::class.java)
                startActivity(intent)

                AdsManager.showNext(this, this@MainActivity.intent)
            }
        }

    }

    /** Opens a market: link; without an app that handles it, a toast says so. */
    private fun openStore(intent: Intent) {
        // Only ActivityNotFoundException is caught; any other exception thrown by startActivity
        // still reaches the caller.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The drawer toggle handles the home button by opening or closing the drawer and returns
        // true. Any other item falls through to the default handling, and the !! needs onCreate to
        // have assigned drawerToggle.
        return if (drawerToggle!!.onOptionsItemSelected(item)) {

            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * super.onBackPressed is never called, so back never closes the activity directly. It first
     * closes an open drawer, and otherwise shows the exit dialog, whose exit button calls
     * finish().
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else if (!exit) {
            val exitDialog = Dialog(this@MainActivity)
            exitDialog.setContentView(R.layout.appexit)
            val window = exitDialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            exitDialog.setCancelable(false)
            exitDialog.show()
            val exitButton = exitDialog.findViewById<CardView>(R.id.btn_exit)
            val cancelButton = exitDialog.findViewById<CardView>(R.id.btn_cansel)
            exitButton.setOnClickListener { finish() }
            cancelButton.setOnClickListener { exitDialog.dismiss() }
        }
    }

    /**
     * onRestart runs when the activity comes back from a stopped state, for example after a detail
     * screen, the store app or a share target is closed, and AdsManager.load is called again at
     * that point.
     */
    override fun onRestart() {
        super.onRestart()
        AdsManager.load(this)
    }
}
