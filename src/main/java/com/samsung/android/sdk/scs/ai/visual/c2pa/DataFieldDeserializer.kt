/*
 * Gson deserializer that builds a Data object from JSON by finding an actions array and turning it
 * into a list of Action through the deserialization context.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DataFieldDeserializer : JsonDeserializer<Any> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any? {
        if (json == null) {
            return null
        }
        // Accepts either an object holding an "actions" array or the bare array itself
        val actionsJson = when {
            // When the object has no "actions" key, this gives null.
            json.isJsonObject -> json.asJsonObject.getAsJsonArray("actions")
            json.isJsonArray -> json
            else -> null
        }
        // If the context is null, the list is null, and Data is still built with it.
        val actionsList = context?.deserialize<List<Action>>(
            actionsJson,
            object : TypeToken<List<Action>>() {}.type
        )
        return Data(actionsList)
    }
}
