/*
 * Checks that an explicit intent for WXEntryActivity resolves to an exported activity with the
 * translucent theme, and that the activity closes as soon as it is set up.
 */
package com.mivinor.e.wxapi

import android.content.ComponentName
import android.content.Intent
import com.mivinor.e.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    @Test
    fun weChatsIntentResolvesToTheEntryActivityWhichFinishes() {
        val intent = Intent().setComponent(ComponentName("com.mivinor.e", "com.mivinor.e.wxapi.WXEntryActivity"))
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(WXEntryActivity::class.java.name, info.name)
        // The activity must be exported for another app, such as WeChat, to start it.
        assertTrue(info.exported)
        assertEquals(R.style.DCloudTranslucentTheme, info.theme)

        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        // isFinishing is already true once setup() returns, so the activity closed itself during
        // create, start or resume.
        assertTrue(activity.isFinishing)
    }
}
