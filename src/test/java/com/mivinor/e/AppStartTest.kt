/*
 * Checks under Robolectric that the package's launcher intent opens PandoraEntry with
 * DCloudActivityTheme, that the activity starts without finishing, and that the app's label, icon
 * and both themes resolve to resources of com.mivinor.e.
 */
package com.mivinor.e

import io.dcloud.PandoraEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsTheHostActivityWithTheAppsResources() {
        val app = RuntimeEnvironment.getApplication()
        val packageManager = app.packageManager
        // The !! fails the test with a NullPointerException when the manifest declares no launcher
        // activity for this package.
        val launch = packageManager.getLaunchIntentForPackage("com.mivinor.e")!!
        assertEquals(PandoraEntry::class.java.name, launch.component!!.className)
        assertEquals(R.style.DCloudActivityTheme, packageManager.getActivityInfo(launch.component!!, 0).theme)

        // setup() runs create, start and resume, so isFinishing being false shows the activity
        // stayed open through all three.
        val activity = Robolectric.buildActivity(PandoraEntry::class.java, launch).setup().get()
        assertFalse(activity.isFinishing)

        assertEquals(app.getString(R.string.app_name), packageManager.getApplicationLabel(app.applicationInfo))
        assertEquals(R.drawable.icon, app.applicationInfo.icon)
        val resources = app.resources
        // A resource name has the form package:type/name, so these checks tie each id to the
        // package com.mivinor.e.
        assertEquals("com.mivinor.e:drawable/icon", resources.getResourceName(R.drawable.icon))
        assertEquals("com.mivinor.e:string/app_name", resources.getResourceName(R.string.app_name))
        assertEquals("com.mivinor.e:style/DCloudActivityTheme", resources.getResourceName(R.style.DCloudActivityTheme))
        assertEquals("com.mivinor.e:style/DCloudTranslucentTheme", resources.getResourceName(R.style.DCloudTranslucentTheme))
    }
}
