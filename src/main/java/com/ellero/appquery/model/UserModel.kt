/*
 * User profile record; all four fields, id included, are text.
 */
package com.ellero.appquery.model

class UserModel{
    var id = ""
    var nick = ""
    var mobile = ""
    var avatar = ""
}
