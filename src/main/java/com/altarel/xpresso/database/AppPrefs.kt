/*
 * Keeps one profile (id, unique id, name, email, phone, picture) in a private SharedPreferences
 * file and reads it back through read-only properties. saveProfileData writes the fields, the
 * getters read them, and clearLocalData wipes the whole file. MainApplication.instance must
 * already be set when an AppPrefs is built.
 */
package com.altarel.xpresso.database

import android.content.Context
import android.content.SharedPreferences

import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.model.ProfileModel

class AppPrefs {
    private val NAME = "com.altarel.xpresso"
    /**
     * The !! throws NullPointerException if MainApplication.instance is still null at construction
     * time.
     */
    private val preference: SharedPreferences = MainApplication.instance!!.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    /**
     * This editor is created once and reused by every saveProfileData call.
     */
    private val editor: SharedPreferences.Editor = preference.edit()
    private val KEY_ID = "id"
    private val KEY_UNIQUE_ID = "unique_id"
    private val KEY_NAME = "name"
    private val KEY_EMAIL = "email"
    private val KEY_PHONE = "phn"
    private val KEY_PIC = "pic"
    fun clearLocalData() {
        // commit writes synchronously and removes every key in the file, not only the profile
        // keys.
        preference.edit().clear().commit()
    }
    fun saveProfileData(model : ProfileModel){
        // Each apply updates the in-memory values at once and writes to disk in the background, so
        // the getters see the new values straight away.
        editor.putString(KEY_ID,model.id).apply()
        editor.putString(KEY_UNIQUE_ID,model.unique_id).apply()
        editor.putString(KEY_NAME,model.name).apply()
        editor.putString(KEY_EMAIL,model.email).apply()
        editor.putString(KEY_PHONE,model.phn).apply()
        editor.putString(KEY_PIC,model.pic).apply()
    }
    /**
     * Each getter falls back to "" when its key was never saved or was cleared.
     */
    val uniqueId: String
        get() = preference.getString(KEY_UNIQUE_ID, "").toString()
    val id: String
        get() = preference.getString(KEY_ID, "").toString()
    val name: String
        get() = preference.getString(KEY_NAME, "").toString()
    val email: String
        get() = preference.getString(KEY_EMAIL, "").toString()
    val phone: String
        get() = preference.getString(KEY_PHONE, "").toString()
    val pic: String
        get() = preference.getString(KEY_PIC, "").toString()

}
