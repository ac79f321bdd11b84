/*
 * Sets up process-wide state when the application starts. onCreate initializes Firebase, builds
 * the file provider authority and fills the companion's lateinit fields, which other code reads
 * statically.
 */
package com.sellelor.imageenhancer.app

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.google.firebase.FirebaseApp
import com.sellelor.imageenhancer.repo.AppPref
import com.sellelor.imageenhancer.repo.LimitPref
import com.sellelor.imageenhancer.repo.dbRoom.AppDatabase

class AppClass : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(applicationContext)
        // The authority is the package name plus ".fileprovider", so package a.b gives
        // a.b.fileprovider.
        FILE_PROVIDER = "$packageName.fileprovider"
        packageX = packageName
        // This must run before any code reads the companion fields, because reading an unset
        // lateinit field throws.
        initVariables()
    }

    fun initVariables() {
        appPref = AppPref(applicationContext)
        limitPref = LimitPref(applicationContext)
        applicationContextX = applicationContext
        // The !! throws if getAppDataBase returns null, which stops startup.
        appDb = AppDatabase.getAppDataBase(applicationContext)!!
        resourcesX = resources

        FirebaseApp.initializeApp(this)
    }



    companion object {
        lateinit var appPref: AppPref
        lateinit var limitPref: LimitPref
        lateinit var FILE_PROVIDER: String
        var app_share_url: String = "https://play.google.com/store/apps/details?id="
        lateinit var appDb: AppDatabase
        lateinit var resourcesX: Resources
        lateinit var packageX: String
        lateinit var applicationContextX: Context
    }
}
