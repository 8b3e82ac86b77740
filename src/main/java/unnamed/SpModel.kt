/*
 * Wraps a private SharedPreferences file named spName for subclasses. get picks the typed getter
 * from the default value's runtime type. put writes asynchronously with apply, and putCommit
 * writes synchronously with commit. Only Int, String, Boolean, Float and Long are handled.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.bradetro.frame.base.AppHolder

abstract class SpModel(spName: String) {
    /**
     * Reassigning spName after construction does not switch files, because preferences was opened
     * once with the initial name.
     */
    var spName: String = spName
    private val preferences: SharedPreferences =
            AppHolder.getApplication().getSharedPreferences(this.spName, Context.MODE_PRIVATE)

    fun commit() {
        // Commits an empty editor, which holds no changes of its own.
        preferences.edit().commit()
    }

    protected operator fun <T> get(key: String, defValue: T): T =
            get(preferences, key, defValue)

    fun <T> put(key: String, value: T) {
        put(preferences, key, value)
    }

    fun <T> putCommit(key: String, value: T) {
        putCommit(preferences, key, value)
    }

    private operator fun <T> get(preferences: SharedPreferences, key: String, defValue: T): T {
        // The type comes from defValue: get("n", 0) reads an Int. A null default, even for a
        // String key, or any other type throws IllegalArgumentException.
        val result = when (defValue) {
            is Int -> preferences.getInt(key, defValue)
            is String -> preferences.getString(key, defValue)
            is Boolean -> preferences.getBoolean(key, defValue)
            is Float -> preferences.getFloat(key, defValue)
            is Long -> preferences.getLong(key, defValue)
            else -> throw  IllegalArgumentException("SharedPreferences cannot get this type")
        }
        @Suppress("UNCHECKED_CAST")
        return (result as T)
    }

    private fun <T> put(preferences: SharedPreferences, key: String, obj: T) {
        // Unsupported types, including null, are silently ignored, and each call opens its own
        // editor.
        when (obj) {
            is Int -> preferences.edit()?.putInt(key, obj)?.apply()
            is String -> preferences.edit()?.putString(key, obj)?.apply()
            is Boolean -> preferences.edit()?.putBoolean(key, obj)?.apply()
            is Float -> preferences.edit()?.putFloat(key, obj)?.apply()
            is Long -> preferences.edit()?.putLong(key, obj)?.apply()
            else -> {}
        }
    }

    private fun <T> putCommit(preferences: SharedPreferences, key: String, obj: T) {
        when (obj) {
            is Int -> preferences.edit()?.putInt(key, obj)?.commit()
            is String -> preferences.edit()?.putString(key, obj)?.commit()
            is Boolean -> preferences.edit()?.putBoolean(key, obj)?.commit()
            is Float -> preferences.edit()?.putFloat(key, obj)?.commit()
            is Long -> preferences.edit()?.putLong(key, obj)?.commit()
            else -> {}
        }
    }
}
