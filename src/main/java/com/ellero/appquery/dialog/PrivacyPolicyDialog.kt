/*
 * A Dialog that only passes its context to the base constructor.
 */
package com.ellero.appquery.dialog

import android.app.Dialog
import android.content.Context

class PrivacyPolicyDialog : Dialog {

    constructor(context: Context):super(context) {

    }

}
