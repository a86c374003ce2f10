/*
 * Turns JSON text into nested Kotlin maps and lists. Every readJson overload reads the whole input
 * into a string and passes it to readRawData, which parses a JSONObject. toMap and toList then
 * call each other recursively, so nested objects become maps and arrays become lists.
 */
package ly.img.android.serializer._3.type

import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
object IMGLYJsonReader {

    /**
     * The top-level value must be a JSON object, or the JSONObject constructor throws.
     */
    private fun readRawData(s: String): Map<String, Any?> = jsonToMap(JSONObject(s))

    fun jsonToMap(json: JSONObject): Map<String, Any?> {
        // The JSONObject.NULL sentinel yields an empty map instead of being converted.
        return if (json != JSONObject.NULL) {
            toMap(json)
        } else {
            HashMap()
        }
    }

    @JvmOverloads
    fun readJson(input: File, isVerbose: Boolean = false): Map<String, Any?> {
        // Decodes the file as UTF-8, and use closes the reader.
        val rawData = InputStreamReader(input.inputStream(), Charsets.UTF_8).use { it.readText() }
        return readRawData(rawData)
    }

    @JvmOverloads
    fun readJson(input: InputStream, isVerbose: Boolean = false): Map<String, Any?> {
        // Closes the caller's stream once it has been read.
        return input.use {
            readRawData(it.bufferedReader().readText())
        }
    }

    @JvmOverloads
    fun readJson(input: Reader, isVerbose: Boolean = false) =
        readRawData(input.readText())

    @JvmOverloads
    fun readJson(input: String, isVerbose: Boolean = false) = readRawData(input)

    /**
     * Decodes with the platform default charset, unlike the File overload.
     */
    @JvmOverloads
    fun readJson(input: ByteArray, isVerbose: Boolean = false) =
        readRawData(String(input, Charset.defaultCharset()))

    fun toMap(jsonObject: JSONObject): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A JSON null arrives as JSONObject.NULL, not a Kotlin null, and is stored that way.
            var value = jsonObject.get(key)
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            map[key] = value
        }
        return map
    }

    fun toList(array: JSONArray): List<Any?> {
        val list = ArrayList<Any?>()
        for (i in 0 until array.length()) {
            var value = array.get(i)
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            list.add(value)
        }
        return list
    }
}
