// Stand-in for the system calendar provider (CalendarContract, authority com.android.calendar), a host
// that can't be had here: it keeps in memory the calendars, events and reminders it is given. Like a
// device it starts with one local calendar account, "Phone". Selections are "column = ?" terms joined
// by AND, as lib.CalendarCourseUtils and lib.CalendarReminderUtils write them.
package cn.eldalio.timetable.stubs.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars

class CalendarStubProvider : ContentProvider() {
    // Table name = first path segment: calendars, events, reminders
    private val tables = mapOf("calendars" to mutableListOf<ContentValues>(), "events" to mutableListOf(), "reminders" to mutableListOf())
    private var nextId = 1L

    override fun onCreate(): Boolean {
        insert(Calendars.CONTENT_URI, ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, "Phone")
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.CALENDAR_DISPLAY_NAME, "Phone")
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
        })
        return true
    }

    private fun rows(uri: Uri) = tables[uri.pathSegments.firstOrNull()] ?: throw IllegalArgumentException("Unknown URI $uri")

    private fun matches(uri: Uri, row: ContentValues, selection: String?, args: Array<out String>?): Boolean {
        if (uri.pathSegments.size > 1 && row.getAsLong("_id") != ContentUris.parseId(uri)) return false
        if (selection.isNullOrBlank()) return true
        return selection.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).withIndex()
            .all { (i, term) -> row.getAsString(term.substringBefore("=").trim()) == args!![i] }
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val found = rows(uri).filter { matches(uri, it, selection, selectionArgs) }
        val columns = projection ?: found.firstOrNull()?.keySet()?.toTypedArray() ?: arrayOf("_id")
        return MatrixCursor(columns).apply { found.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues()).apply { put("_id", nextId++) }
        rows(uri).add(row)
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"))
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val found = rows(uri).filter { matches(uri, it, selection, selectionArgs) }
        found.forEach { it.putAll(values ?: ContentValues()) }
        return found.size
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val found = rows(uri).filter { matches(uri, it, selection, selectionArgs) }
        rows(uri).removeAll(found)
        // An event's reminders go with it
        val ids = found.map { it.getAsLong("_id") }.toSet()
        if (uri.pathSegments[0] == "events") tables.getValue("reminders").removeAll { it.getAsLong(CalendarContract.Reminders.EVENT_ID) in ids }
        return found.size
    }

    override fun getType(uri: Uri): String? = null
}
