/*
 * Mutable trace record of a type, code, uid and string fields.
 */
package cn.eldalio.timetable.api.model

data class TraceInfo(
    var type: String = "",
    var code: String = "",
    var uid: String = "",
    var fields: Map<String, String> = emptyMap(),
) {
    fun addField(key: String, value: String) {
        // Copies the map so fields is replaced with a new map, never changed in place.
        val existingMap = fields.toMutableMap()
        existingMap[key] = value
        fields = existingMap
    }
}
