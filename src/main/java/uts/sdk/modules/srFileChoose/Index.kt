/*
 * Lets a script pick any openable document through the system picker, then reports the document's
 * size, a path to it and its display name. chooseFileFromModuleByJs wraps the script's callbacks
 * in a ChooseFileOptions and hands it to chooseFileFromModule. chooseFileFromModule starts an
 * ACTION_GET_CONTENT activity with request code 100 and registers an activity-result listener.
 * That listener reads the name and size through the content resolver, copies the content into the
 * app cache directory, and passes a ChooseFileResult to success and complete. The listener calls
 * offAppActivityResult at its end for any result it receives.
 */
package uts.sdk.modules.srFileChoose

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.utsArrayOf
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Maps each numeric error code to its message text; each inner array holds one code followed by
 * its message.
 */
val ChooseFileErrors: Map<Number, String> = Map(utsArrayOf(
	utsArrayOf(
		9010001,
		"custom error mseeage1"
	),
	utsArrayOf(
		9010002,
		"custom error mseeage2"
	)
))

val callbackMap: Map<Number, ChooseFileOptions> = Map<Number, ChooseFileOptions>()

val chooseFileFromModule = { options: ChooseFileOptions ->
    val context = UTSAndroid.getUniActivity() as Activity
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        setType("*/*")
        addCategory(Intent.CATEGORY_OPENABLE)
    }

    context.startActivityForResult(intent, 100)
    UTSAndroid.onAppActivityResult({ requestCode: Int, resultCode: Int, data: Intent? ->
        if (requestCode == 100) {
            // Only results carrying request code 100, the code passed to startActivityForResult
            // above, are handled; other codes go straight to the listener removal.
            if (resultCode == Activity.RESULT_OK) {
                val uri: Uri? = data?.getData()
                // Stays 0 when neither the _size column nor the stream count below produces a
                // length.
                var fileSize: Number = 0
                // A null URI skips the whole block, so none of success, fail or complete is
                // called.
                if (uri != null) {
                    console.log("Selected File URI:" + uri.toString())

                    var cursor: Cursor? = null
                    try {
                        // The !! throws when there is no activity; the outer catch logs it and calls
                        // fail, then complete.
                        val activity = UTSAndroid.getUniActivity()!!
                        val contentResolver: ContentResolver = activity.getContentResolver()
                        // Only _display_name is projected, so the _size lookup below can return -1
                        // and lead to the stream-counting fallback.
                        val projection = utsArrayOf("_display_name")

                        // 打开游标
                        cursor = contentResolver.query(
                            uri,
                            projection.toTypedArray(),
                            null,
                            null,
                            null
                        )

                        // Left empty when the cursor has no first row, in which case the cache
                        // file name ends right after the second underscore.
                        var fileName: String
                        // 移动游标到第一行数据，并检查结果
                        if (cursor != null && cursor.moveToFirst()) {
                            // 获取"显示名称"和"文件大小"所在的列索引

                            val displayNameIndex = cursor.getColumnIndex("_display_name")
                            val sizeIndex = cursor.getColumnIndex("_size")

                            // 根据索引获取具体的值
                            fileName = cursor.getString(displayNameIndex)
                            if (sizeIndex != -1) {
                                fileSize = cursor.getLong(sizeIndex)
                            } else {
                                // 如果数据库没存 _size (例如来自自定义的 Provider)，尝试读流 fallback
                                var inputStream: InputStream? = null
                                try {
                                    // Counts bytes by reading the whole stream in 1 KB chunks; a
                                    // 2500-byte file gives reads of 1024, 1024 and 452, then -1,
                                    // so count ends at 2500.
                                    inputStream = contentResolver.openInputStream(uri)!!
                                    var count: Number = 0
                                    val buffer = ByteArray(1024)
                                    // 读取流并累加长度
                                    while (true) {
                                        val len = inputStream.read(buffer)
                                        if (len == -1) {
                                            break
                                        }
                                        count = count + len
                                    }
                                    fileSize = count
                                } catch (e: Throwable) {
                                    // A failed count is only logged, and fileSize keeps its value
                                    // of 0.
                                    console.error("Failed to calculate file size via InputStream:", e)
                                } finally {
                                    inputStream?.close()
                                }
                            }
                            console.log("File Size:" + fileSize.toString(10) + " bytes")
                            console.log("File Name:" + fileName)
                        } else {
                            // 游标为空，无法获取文件信息
                            fileName = ""
                        }
                        // Holds the picked URI string until the copy below completes; if the
                        // stream is null or the copy throws, the original URI is what gets
                        // reported.
                        var realUri = uri.toString()
                        var inputStream: InputStream? = null
                        var outputStream: FileOutputStream? = null
                        try {
                            // 准备打开输入流
                            inputStream = contentResolver.openInputStream(uri)

                            if (inputStream != null) {
                                // 创建缓存目录下的临时文件
                                val cacheDir = activity.getCacheDir()
                                // 防止重名，加个时间戳
                                val tempFileName = "upload_" + System.currentTimeMillis() + "_" + File(fileName).name
                                val tempFile = File(cacheDir, tempFileName)

                                outputStream = FileOutputStream(tempFile)
                                val buffer = ByteArray(8192) // 8KB 缓冲区
                                var len = inputStream.read(buffer)

                                // 写入数据
                                while (len != -1) {
                                    outputStream.write(buffer, 0, len)
                                    len = inputStream.read(buffer)
                                }

                                // 刷新并关闭流
                                outputStream.flush()
                                outputStream.close()
                                inputStream.close()

                                // 修改 realUri 指向这个新生成的文件路径
                                realUri = "file://" + tempFile.absolutePath
                                console.log("文件已复制到缓存目录: " + realUri)
                            }
                        } catch (e: Throwable) {
                            // 如果复制失败，打印错误，但依然保留 content:// uri
                            console.error("复制文件失败，使用 content:// 原路径: " + e.message)
                        } finally {
                            // Closes the streams again here so they are also released when a read
                            // or write throws partway through.
                            outputStream?.close()
                            inputStream?.close()
                        }
                        // fileSize comes from the cursor or the stream count, not from the copied
                        // cache file.
                        val result = ChooseFileResult(fileSize, realUri, fileName)
                        // success and complete get the same result; fail is called only by the catch
                        // below.
                        options.success?.invoke(result)
                        options.complete?.invoke(result)
                    }
                    catch (e: Throwable) {
                        console.error("File Read Error:" + e)
                        // Errors thrown before the result is built, such as a missing activity or
                        // a failed query, reach fail and complete with the Throwable in place of a
                        // ChooseFileResult.
                        options.fail?.invoke(e)
                        options.complete?.invoke(e)
                    } finally {
                        // Runs on both the success path and the error path once the query has been
                        // attempted.
                        cursor?.close()
                    }
                }
            } else {
                // On cancel only this log line is written, and none of the callbacks run.
                console.log("User canceled or failed")
            }
        }
        // 别忘了释放监听器
        UTSAndroid.offAppActivityResult()
    })
}

/**
 * Adapts the JSON options object: each wrapper passes its argument unchanged to the matching
 * script callback and does nothing when that callback is absent.
 */
public fun chooseFileFromModuleByJs(options: ChooseFileOptionsJSONObject) {

    val moduleOptions = ChooseFileOptions(
        { res ->
            options.success?.invoke(res)
        }
        , { res ->
            options.fail?.invoke(res)
        }
        , { res ->
            options.complete?.invoke(res)
        }
    )
    chooseFileFromModule.invoke(moduleOptions)
}
