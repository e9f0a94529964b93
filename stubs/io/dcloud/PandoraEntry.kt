/*
 * Stand-in for the host activity of DCloud's uni-app runtime (a host program, not rebuilt):
 * the activity the app's pages run in. It hands itself to UTS modules through
 * UTSAndroid.getUniActivity() and passes its activity results to the listeners that
 * UTSAndroid.onAppActivityResult registers.
 */
package io.dcloud

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class PandoraEntry : Activity() {

    companion object {
        var current: Activity? = null
        val activityResultListeners = ArrayList<(Int, Int, Intent?) -> Unit>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A copy, since a listener may release the listeners while they are called.
        ArrayList(activityResultListeners).forEach { it(requestCode, resultCode, data) }
    }
}
