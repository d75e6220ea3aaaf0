/*
 * Holds one app's details as mutable fields, defaulting to empty text or zero.
 */
package com.ellero.appquery.model

import android.graphics.drawable.Drawable
import java.io.Serializable

class AppInfo : Serializable {
    var label = ""
    var package_name = ""
    var size = ""
    var icon: Drawable? = null
    var versionName = ""
    var versionCode = 0L
    var lastUpdateTime = 0L
    var uid = 0
    var checkApply = false
    var minSdkVersion = 0
    var targetSdkVersion = 0
}
