package com.talrobex.carpartsname

/**
 * One card of the part list: image is "drawable://" followed by the picture's resource id.
 */
class TalrobexCard(val image: String, val title: String)
