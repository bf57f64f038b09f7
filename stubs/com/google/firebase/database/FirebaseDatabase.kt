// Stand-in for the Firebase Realtime Database client, which no registry serves here: a small
// working replacement that reads the database's JSON tree from a file, named by the system
// property firebase.database.file (default stubs/firebase-database.json), runs the query on it
// and answers later on the main thread, as the service does.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class FirebaseDatabase private constructor() {

    fun getReference(path: String) = Query(path, null, null)

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseDatabase()
    }
}

class Query internal constructor(
    private val path: String,
    private val orderByKey: String?,
    private val value: String?
) {

    fun orderByChild(key: String) = Query(path, key, value)

    fun equalTo(value: String) = Query(path, orderByKey, value)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post {
            val tree = try {
                File(System.getProperty("firebase.database.file", "stubs/firebase-database.json"))
                    .reader().use { JsonParser.parseReader(it) }
            } catch (e: Exception) {
                listener.onCancelled(DatabaseError(e.toString()))
                return@post
            }
            var node: JsonElement? = tree
            path.split("/").filter { it.isNotEmpty() }.forEach { node = (node as? JsonObject)?.get(it) }
            val result = JsonObject()
            (node as? JsonObject)?.entrySet()?.forEach { (key, child) ->
                val field = (child as? JsonObject)?.get(orderByKey ?: "")
                if (orderByKey == null || value == null || (field != null && field.isJsonPrimitive && field.asString == value)) {
                    result.add(key, child)
                }
            }
            listener.onDataChange(DataSnapshot(result))
        }
    }
}

class DataSnapshot internal constructor(private val json: JsonElement) {

    val children: Iterable<DataSnapshot>
        get() = (json as? JsonObject)?.entrySet()?.map { DataSnapshot(it.value) } ?: emptyList()

    fun <T> getValue(valueType: Class<T>): T? = Gson().fromJson(json, valueType)
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(dataSnapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
