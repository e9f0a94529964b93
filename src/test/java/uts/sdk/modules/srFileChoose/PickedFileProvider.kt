/*
 * Serves one file through a content provider and answers the picker's request with it. serve
 * stores the file and cursor shape in companion state and registers the provider under the
 * authority picked. choose then starts PandoraEntry, runs the page's call and answers the request
 * it started. serve has to run before choose, since query and openFile read that state, and each
 * serve replaces the previous file.
 */
package uts.sdk.modules.srFileChoose

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import io.dcloud.PandoraEntry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import java.io.File

/** Stands for the system's document provider: serves one file, with a row of the given columns or none. */
class PickedFileProvider : ContentProvider() {

    companion object {
        private lateinit var file: File
        private lateinit var columns: Array<String>
        private var hasRow = true
        /**
         * The cursor of the latest query, kept so tests can check that the picker closed it.
         */
        lateinit var cursor: MatrixCursor

        fun serve(file: File, columns: Array<String> = arrayOf("_display_name", "_size"), hasRow: Boolean = true): Uri {
            this.file = file
            this.columns = columns
            this.hasRow = hasRow
            Robolectric.setupContentProvider(PickedFileProvider::class.java, "picked")
            // Uri.encode keeps a name with spaces or slashes as one path segment; query and
            // openFile ignore the path anyway.
            return Uri.parse("content://picked/" + Uri.encode(file.name))
        }

        /** Does the page's part, then answers the picker with [uri], or cancels it when there is none. */
        fun choose(options: ChooseFileOptionsJSONObject, uri: Uri?): IntentForResult {
            val activity = shadowOf(Robolectric.buildActivity(PandoraEntry::class.java).setup().get())
            chooseFileFromModuleByJs(options)
            // Takes the request that the page's call just started, so this has to come after
            // chooseFileFromModuleByJs.
            val request = activity.nextStartedActivityForResult
            val resultCode = if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
            // receiveResult matches the request's intent and delivers its result to PandoraEntry's
            // onActivityResult, which passes it on to the registered listeners.
            activity.receiveResult(request.intent, resultCode, uri?.let { Intent().setData(it) })
            return request
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(columns).apply { if (hasRow) addRow(columns.map { if (it == "_size") file.length() else file.name }); cursor = this }

    /**
     * Opens the served file read-only for any uri.
     */
    override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = null

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
