/*
 * Qualification item record with text fields and a Plat list, empty by default.
 */
package com.ellero.appquery.model

class QualificationsModel {
    var id = 0
    var title = ""
    var subtitle = ""
    var description = ""
    var thumb = ""
    var t = ""
    var introduce = ""
    var plat: List<Plat> = ArrayList()
}
