/*
 * Category record; id selects a list page and catename labels its tab.
 */
package com.ellero.appquery.model

class ProductClass {
    var id = 0
    var sort = 0
    var catename = ""
}
