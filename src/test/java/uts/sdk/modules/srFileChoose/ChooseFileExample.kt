/*
 * Prints what the picker hands its callbacks when run by hand, checking the copy's bytes against
 * the file given on the command line.
 */
package uts.sdk.modules.srFileChoose

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI

/** The README's start: chooses the file that -Dfile names, or cancels the picker without one. */
@RunWith(RobolectricTestRunner::class)
class ChooseFileExample {

    @Test
    fun chooseFile() {
        val file = System.getProperty("file")?.let { File(it) }
        val print = { label: String ->
            { res: Any ->
                val result = res as ChooseFileResult
                // Callbacks only run when a URI was served, which needs the file, so file!! holds
                // here; the result's uri is a file URI that File can open.
                val equal = File(URI(result.uri)).readBytes().contentEquals(file!!.readBytes())
                println("$label: name=${result.name} size=${result.size} uri=${result.uri} (copy equals the file: $equal)")
            }
        }
        // print builds one callback per label, so success and complete print the same result, each
        // under its own label.
        val options = ChooseFileOptionsJSONObject(print("success"), { println("fail: $it") }, print("complete"))
        PickedFileProvider.choose(options, file?.let { PickedFileProvider.serve(it) })
    }
}
