/*
 * Plain mutable record of a bank entry, with a numeric id.
 */
package com.ellero.appquery.model

class BankInfo{
    var id = 0
    var name = ""
    var code = ""
    var address= ""
    var prov = ""
    var city = ""
}
