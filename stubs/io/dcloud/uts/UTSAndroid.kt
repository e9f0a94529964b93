/*
 * Stand-in for the Android bridge of DCloud's UTS runtime (no registry serves it): the host
 * activity and its activity results, as srFileChoose calls them.
 */
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import io.dcloud.PandoraEntry

object UTSAndroid {

    fun getUniActivity(): Activity? = PandoraEntry.current

    fun onAppActivityResult(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        PandoraEntry.activityResultListeners.add(callback)
    }

    fun offAppActivityResult() {
        PandoraEntry.activityResultListeners.clear()
    }
}
