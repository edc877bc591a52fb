/*
 * Shows one car part full screen. Each TalrobexN subclass fixes a drawable and a name, and when
 * Android starts that activity, onCreate puts them into the talrobex_part layout and the window
 * title. The pair is fixed in subclasses because Android creates an activity from its class
 * through a no-argument constructor, so nothing can be handed to the constructor at launch. Two
 * drawables serve two parts each: suspension for Talrobex7 and Talrobex17, and muffler for
 * Talrobex10 and Talrobex25.
 */
package com.talrobex.carpartsname

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * A part's screen: its picture and its name, with the name as the title. Talrobex1 to Talrobex25
 * below are the parts in the order of MainActivity's list; each names its picture and its name.
 */
open class TalrobexPart(private val image: Int, private val name: String) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below; without the content view they would find
        // nothing, and setting the image or text would throw.
        setContentView(R.layout.talrobex_part)
        title = name
        findViewById<ImageView>(R.id.image).setImageResource(image)
        findViewById<TextView>(R.id.title).text = name
    }
}

/**
 * Each class number is the list position plus one, so position 0 opens Talrobex1 and position 24
 * opens Talrobex25.
 */
class Talrobex1 : TalrobexPart(R.drawable.engine, "Engine")
class Talrobex2 : TalrobexPart(R.drawable.battery, "Battery")
class Talrobex3 : TalrobexPart(R.drawable.radiator, "Radiator")
class Talrobex4 : TalrobexPart(R.drawable.alternator, "Alternator")
class Talrobex5 : TalrobexPart(R.drawable.front_axle, "Front Axle")
class Talrobex6 : TalrobexPart(R.drawable.brake, "Brake")
class Talrobex7 : TalrobexPart(R.drawable.suspension, "Suspension")
class Talrobex8 : TalrobexPart(R.drawable.transmission, "Transmission")
class Talrobex9 : TalrobexPart(R.drawable.catalytic_converter, "Catalytic converter")
class Talrobex10 : TalrobexPart(R.drawable.muffler, "Muffler")
class Talrobex11 : TalrobexPart(R.drawable.rear_axle, "Rear axle")
class Talrobex12 : TalrobexPart(R.drawable.fuel_tank, "Fuel tank")
class Talrobex13 : TalrobexPart(R.drawable.fuel_injector, "Fuel Injector")
class Talrobex14 : TalrobexPart(R.drawable.piston, "Piston")
class Talrobex15 : TalrobexPart(R.drawable.ac_compressor, "A/C Compressor")
class Talrobex16 : TalrobexPart(R.drawable.clutch, "Clutch")
class Talrobex17 : TalrobexPart(R.drawable.suspension, "Shock Absorbers")
class Talrobex18 : TalrobexPart(R.drawable.air_filter, "Air Filter")
class Talrobex19 : TalrobexPart(R.drawable.spark_plug, "Spark Plug")
class Talrobex20 : TalrobexPart(R.drawable.ignition_system, "Ignition system")
class Talrobex21 : TalrobexPart(R.drawable.starter, "Starter (engine)")
class Talrobex22 : TalrobexPart(R.drawable.engine_components, "Engine components and parts")
class Talrobex23 : TalrobexPart(R.drawable.engine_block, "Engine block")
class Talrobex24 : TalrobexPart(R.drawable.engine_cooling, "Internal combustion engine cooling")
class Talrobex25 : TalrobexPart(R.drawable.muffler, "Exhaust system")
