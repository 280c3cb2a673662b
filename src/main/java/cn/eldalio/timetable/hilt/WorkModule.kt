/*
 * Supplies the app-wide singletons that Hilt injects: five preference DataStores, one shared
 * OkHttpClient, and five Retrofit service interfaces built on that client. Every DataStore has the
 * same type, DataStore<Preferences>, so each injection point must use the matching @Named
 * qualifier to pick one. Each store has its own file and its own IO scope, and a corrupt file is
 * replaced by empty preferences instead of failing reads. Each API reads the timetable.api system
 * property when it is created, so the property must be set before the first injection to take
 * effect.
 */
package cn.eldalio.timetable.hilt

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile

import cn.eldalio.timetable.api.BaseApi
import cn.eldalio.timetable.api.ConfigApi
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.TraceApi
import cn.eldalio.timetable.api.UploadApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.time.Duration

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object WorkModule {
    @Named("app")
    @Provides
    @Singleton
    fun provideAppDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> {
        // When the file cannot be parsed, the handler writes empty preferences, so every key reads
        // as absent. SupervisorJob keeps one failed child from cancelling the scope, and nothing
        // cancels the scope, so the store lives as long as the process.
        return PreferenceDataStoreFactory.create(corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile("app") })
    }

    @Named("schedule")
    @Provides
    @Singleton
    fun provideScheduleDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile("schedule") })
    }

    @Named("course")
    @Provides
    @Singleton
    fun provideCourseDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile("course") })
    }

    /**
     * The qualifier is user but the file is info.preferences_pb. Changing this string would leave
     * existing data in the old file.
     */
    @Named("user")
    @Provides
    @Singleton
    fun provideUserDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile("info") })
    }

    @Named("widget")
    @Provides
    @Singleton
    fun provideWidgetDataStore(@ApplicationContext appContext: Context): DataStore<Preferences> {
        // The .xml suffix is only part of the name: the file on disk is widget.xml.preferences_pb,
        // in DataStore's own format.
        return PreferenceDataStoreFactory.create(corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile("widget.xml") })
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // HEADERS logs request and response lines plus their headers, but no bodies.
            level = HttpLoggingInterceptor.Level.HEADERS
        }
        return OkHttpClient.Builder().apply {
            addInterceptor(httpLoggingInterceptor)
            // A connection attempt fails after 5 s and a stalled read after 10 s. Write and
            // whole-call timeouts keep OkHttp's defaults.
            connectTimeout(Duration.ofSeconds(5))
            readTimeout(Duration.ofSeconds(10))
        }.build()
    }

    /**
     * Retrofit resolves relative endpoint paths against baseUrl, so changing a host here redirects
     * every method of that interface. The system property timetable.api, when set, points every
     * API at one server instead (the stand-in in stubs/).
     */
    @Provides
    @Singleton
    fun provideTraceApi(okHttpClient: OkHttpClient): TraceApi = Retrofit.Builder()
        .baseUrl(System.getProperty("timetable.api", "https://e.service-one.example/")).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()
        .create(TraceApi::class.java)

    /**
     * The method returns ShareApi. Hilt binds by return type, so the method name plays no part in
     * injection.
     */
    @Provides
    @Singleton
    fun provideApiService(okHttpClient: OkHttpClient): ShareApi = Retrofit.Builder()
        .baseUrl(System.getProperty("timetable.api", "https://api.service-two.example/")).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()
        .create(ShareApi::class.java)

    /**
     * Each interface gets its own Retrofit instance, but all reuse the one injected client, so
     * they share its connection pool, timeouts and logging.
     */
    @Provides
    @Singleton
    fun provideUploadApiService(okHttpClient: OkHttpClient): UploadApi = Retrofit.Builder()
        .baseUrl(System.getProperty("timetable.api", "https://api.service-one.example/")).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()
        .create(UploadApi::class.java)

    @Provides
    @Singleton
    fun provideBaseApi(okHttpClient: OkHttpClient): BaseApi = Retrofit.Builder()
        .baseUrl(System.getProperty("timetable.api", "https://www.service-two.example")).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()
        .create(BaseApi::class.java)

    /**
     * Uses the same default host as UploadApi. When timetable.api is set, it replaces this host
     * along with all the others.
     */
    @Provides
    @Singleton
    fun provideConfigApiService(okHttpClient: OkHttpClient): ConfigApi = Retrofit.Builder()
        .baseUrl(System.getProperty("timetable.api", "https://api.service-one.example")).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()
        .create(ConfigApi::class.java)
}
