package com.ellero.appquery.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's SharedPreferences. A new instance per call, so no stale Context is kept.
 */
class SpUtil private constructor(context: Context) {
    private val sp: SharedPreferences = context.getSharedPreferences("app_query", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = sp.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    companion object {
        fun getInstance(context: Context): SpUtil = SpUtil(context)
    }
}
