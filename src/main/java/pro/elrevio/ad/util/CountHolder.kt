/*
 * Holds a shared count starting at 5, readable anywhere, writable only here.
 */
package pro.elrevio.ad.util

object CountHolder {
    var count = 5
        get() {
            return field
        }
        private set
}
