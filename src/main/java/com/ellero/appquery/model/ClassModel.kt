/*
 * Holds a read-only empty name, an id writable only inside the class, and freely writable content.
 */
package com.ellero.appquery.model

class ClassModel {
    val name: String = ""
    var id: Int = 0
        private set
    var content = ""
}
