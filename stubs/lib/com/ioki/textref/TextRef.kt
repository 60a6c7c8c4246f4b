// A stand-in for the TextRef library (com.ioki.textref), written from this app's calls: a text that is a plain
// (optionally formatted) string or a string/plural resource with arguments, resolved against a Context.
package com.ioki.textref

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Holds either [value] (a plain string, used as a format when there are arguments) or a resource [id]
 * (a plurals resource when [quantity] is set). Arguments that are TextRefs are resolved first.
 * Equal by value.
 */
class TextRef private constructor(
    private val value: String?,
    private val id: Int,
    private val quantity: Int?,
    private val args: List<Any?>,
) : Parcelable {

    constructor(value: String, vararg args: Any?) : this(value, id = 0, quantity = null, args = args.toList())

    fun resolve(context: Context): String {
        val resolved = args.map { if (it is TextRef) it.resolve(context) else it }.toTypedArray()
        return when {
            value != null -> if (resolved.isEmpty()) value else String.format(value, *resolved)
            quantity != null -> if (resolved.isEmpty()) {
                context.resources.getQuantityString(id, quantity)
            } else {
                context.resources.getQuantityString(id, quantity, *resolved)
            }
            resolved.isEmpty() -> context.getString(id)
            else -> context.getString(id, *resolved)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is TextRef && value == other.value && id == other.id && quantity == other.quantity && args == other.args

    override fun hashCode(): Int = listOf(value, id, quantity, args).hashCode()

    override fun toString(): String = "TextRef(value=$value, id=$id, quantity=$quantity, args=$args)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeInt(id)
        dest.writeValue(quantity)
        dest.writeList(args)
    }

    /** The Parcelable creator, also the factory the callers use. */
    companion object CREATOR : Parcelable.Creator<TextRef> {
        val EMPTY = TextRef("")

        fun string(value: String, vararg args: Any?): TextRef = TextRef(value, *args)

        fun of(value: String): TextRef = TextRef(value)

        fun stringRes(@StringRes id: Int, vararg args: Any?): TextRef =
            TextRef(null, id = id, quantity = null, args = args.toList())

        fun pluralsRes(@PluralsRes id: Int, quantity: Int, vararg args: Any?): TextRef =
            TextRef(null, id = id, quantity = quantity, args = args.toList())

        @Suppress("FunctionName")
        fun Resource(@StringRes id: Int, vararg args: Any?): TextRef = stringRes(id, *args)

        @Suppress("DEPRECATION")
        override fun createFromParcel(source: Parcel): TextRef = TextRef(
            source.readString(),
            source.readInt(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readArrayList(TextRef::class.java.classLoader).orEmpty(),
        )

        override fun newArray(size: Int): Array<TextRef?> = arrayOfNulls(size)
    }
}
