/*
 * Carries a nullable vno, url and msg, each null until set.
 */
package com.ellero.appquery.model

class UpdataModel {
    var vno: Int? = null
    var url: String? = null
    var msg: String? = null
}
