/*
 * A mutable record of an id, a title and a decimal price.
 */
package com.ellero.appquery.model

class Plat {
    var id = 0
    var title = ""
    var price = 0.0
}
