/*
 * Data types of the file picker: a picked file's size, URI and name, and optional success, fail
 * and complete callbacks, whose JSON-object form takes every result as Any.
 */
package uts.sdk.modules.srFileChoose

open class ChooseFileResult(
    open var size: Number,
    open var uri: String,
    open var name: String
)

open class ChooseFileOptions(
    open var success: ((res: ChooseFileResult) -> Unit)? = null,
    open var fail: ((res: Any) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null
)

open class ChooseFileOptionsJSONObject(
    open var success: ((res: Any) -> Unit)? = null,
    open var fail: ((res: Any) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null
)
