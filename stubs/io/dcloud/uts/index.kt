/*
 * Stand-in for the parts of DCloud's UTS runtime (no registry serves it) that srFileChoose
 * calls: its Map, arrays, console and JavaScript-style numbers.
 */
package io.dcloud.uts

open class Map<K, V>() : LinkedHashMap<K, V>() {

    /** Built from [key, value] pairs, as JavaScript's `new Map(entries)`. */
    @Suppress("UNCHECKED_CAST")
    constructor(entries: List<List<Any?>>) : this() {
        entries.forEach { put(it[0] as K, it[1] as V) }
    }
}

fun <T> utsArrayOf(vararg items: T): ArrayList<T> = arrayListOf(*items)

object console {

    fun log(vararg args: Any?) = println(args.joinToString(" "))

    fun error(vararg args: Any?) = System.err.println(args.joinToString(" "))
}

/** Whole numbers add exactly; any fraction makes the sum a Double, as in JavaScript. */
operator fun Number.plus(other: Number): Number =
    if (this is Double || this is Float || other is Double || other is Float) toDouble() + other.toDouble()
    else toLong() + other.toLong()

/** As JavaScript's Number.prototype.toString(radix): a whole number has no fraction part. */
fun Number.toString(radix: Number): String {
    val value = toDouble()
    return if (value % 1.0 == 0.0) java.lang.Long.toString(value.toLong(), radix.toInt()) else value.toString()
}
