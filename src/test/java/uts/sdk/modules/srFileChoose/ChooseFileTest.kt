/*
 * Drives the picker through PickedFileProvider and records every callback in order, as its label
 * paired with its argument. Each test serves report.pdf with a different cursor shape, or cancels.
 * It then checks which callbacks ran, the result's name and size, the copy in the cache dir, and
 * whether the result listener was released.
 */
package uts.sdk.modules.srFileChoose

import android.content.Intent
import android.net.Uri
import io.dcloud.PandoraEntry
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ChooseFileTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Filled by the callbacks that choose passes; JUnit makes a new instance for each test, so
     * every test starts with an empty list.
     */
    private val calls = ArrayList<Pair<String, Any>>()

    // 2500 bytes take three reads of the size count's 1024-byte buffer.
    private val file by lazy { folder.newFile("report.pdf").apply { writeBytes(ByteArray(2500) { it.toByte() }) } }

    /**
     * Returns the recorded request so a test can check the intent the picker started.
     */
    private fun choose(uri: Uri?) = PickedFileProvider.choose(
        ChooseFileOptionsJSONObject({ calls.add("success" to it) }, { calls.add("fail" to it) }, { calls.add("complete" to it) }),
        uri
    )

    /** Checks that success and complete got the same result, whose copy in the cache dir equals the file. */
    private fun result(): ChooseFileResult {
        assertEquals(listOf("success", "complete"), calls.map { it.first })
        // complete must get the very object success got, not an equal one.
        assertSame(calls[0].second, calls[1].second)
        val result = calls[0].second as ChooseFileResult
        val copy = File(URI(result.uri))
        // The copy must sit directly in the cache dir, compared as absolute paths.
        assertEquals(RuntimeEnvironment.getApplication().cacheDir.absoluteFile, copy.parentFile)
        assertArrayEquals(file.readBytes(), copy.readBytes())
        return result
    }

    @Test
    fun choosingAFileGivesItsNameSizeAndCopyToSuccessAndComplete() {
        val request = choose(PickedFileProvider.serve(file))

        assertEquals(100, request.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("*/*", request.intent.type)
        assertTrue(request.intent.hasCategory(Intent.CATEGORY_OPENABLE))
        val result = result()
        assertEquals("report.pdf", result.name)
        assertEquals(2500L, result.size.toLong())
        // Only the suffix is fixed: an underscore and the original name; what comes before it is
        // not checked.
        assertTrue(result.uri.endsWith("_report.pdf"))
        // An empty list shows the picker's result listener was released after the answer.
        assertTrue(PandoraEntry.activityResultListeners.isEmpty())
    }

    @Test
    fun sizeIsCountedFromTheStreamWhenTheProviderHasNoSizeColumn() {
        // Only a name column is served, so the 2500 must come from reading the stream.
        choose(PickedFileProvider.serve(file, arrayOf("_display_name")))

        assertEquals(2500L, result().size.toLong())
    }

    @Test
    fun providerWithNoRowGivesEmptyNameAndSizeZero() {
        // The cursor has columns but no row, so the name falls back to "" and the size to 0, yet
        // success and complete still run with a full copy.
        choose(PickedFileProvider.serve(file, hasRow = false))

        val result = result()
        assertEquals("", result.name)
        assertEquals(0L, result.size.toLong())
        assertTrue(PickedFileProvider.cursor.isClosed)
    }

    @Test
    fun providerWithNoNameColumnCallsFailThenCompleteAndClosesTheCursor() {
        // Without _display_name the picker fails, and complete still follows fail.
        choose(PickedFileProvider.serve(file, arrayOf("_size")))

        assertEquals(listOf("fail", "complete"), calls.map { it.first })
        assertTrue(PickedFileProvider.cursor.isClosed)
    }

    @Test
    fun cancelledPickerCallsNothingAndReleasesTheListener() {
        // A null uri answers RESULT_CANCELED with no data intent.
        choose(null)

        assertTrue(calls.isEmpty())
        assertTrue(PandoraEntry.activityResultListeners.isEmpty())
    }
}
