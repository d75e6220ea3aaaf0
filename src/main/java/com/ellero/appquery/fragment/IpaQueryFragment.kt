/*
 * Declares a fragment with no view or behaviour of its own.
 */
package com.ellero.appquery.fragment

import androidx.fragment.app.Fragment

class IpaQueryFragment : Fragment() {

}
