/*
 * Runs doInBackground on a new thread, then posts onPostExecute to the activity's UI thread once
 * it returns.
 */
package com.ellero.appquery.utils

import android.app.Activity

abstract class BackgroundTask(private val activity: Activity) {

    private fun startBackground() {
        Thread {
            doInBackground()
            activity.runOnUiThread {
                onPostExecute()
            }
        }.start()
    }

    fun execute() {
        startBackground()
    }

    abstract fun doInBackground()

    abstract fun onPostExecute()
}
