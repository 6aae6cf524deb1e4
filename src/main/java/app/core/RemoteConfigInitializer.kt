/*
 * Runs as one of two app initializers, chosen by which constructor built it. The set form runs
 * each initializer it contains, in the set's iteration order. The holder form initializes Firebase
 * and reads key/value defaults from an XML resource into a map. It writes those defaults to the
 * remote config defaults cache, then chains a fetch that honors the stored minimum fetch interval,
 * an activation, and a completion listener that receives the holder. Parse failures are only
 * logged, and the entries read before the failure are kept.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Log
import com.evrizo.chuprin.tageditor.R
import org.json.JSONException
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Date

class RemoteConfigInitializer : AppInitializer {
    // 0: runs every initializer of the set, 1: sets up the remote config
    val kind: Int
    /**
     * Holds either the initializer set or the TagDataHolder; initialize casts it according to
     * kind, so the two must always match.
     */
    val data: Any

    /**
     * Kind 1 selects the remote config path, and the holder is later handed to CompleteListener.
     */
    constructor(holder: TagDataHolder) {
        kind = 1
        data = holder
    }

    /**
     * Kind 0 selects the composite path; the set is stored untyped and each element is cast when
     * it runs.
     */
    constructor(initializers: Set<*>) {
        kind = 0
        data = initializers
    }

    override fun initialize(application: Application) {
        when (kind) {
            0 -> {
                // Every element must be an AppInitializer, otherwise the cast throws
                // ClassCastException partway through the loop.
                for (initializer in data as Set<*>) {
                    (initializer as AppInitializer).initialize(application)
                }
            }
            else -> {
                // Sets the XML defaults, then fetches and activates the remote config.
                FirebaseInit.initialize(application)
                val holder: TagDataHolder = data as TagDataHolder
                val firebase = FirebaseInit.instance()

                firebase.prepare()
                val remoteConfigProvider: RemoteConfigProvider =
                    firebase.remoteConfigComponent[RemoteConfigProvider::class.java] as RemoteConfigProvider

                val remoteConfig: RemoteConfig = remoteConfigProvider.remoteConfig()

                val context: Context = remoteConfig.context
                val defaultsMap: MutableMap<String, String> = HashMap()
                // Declared outside the try so the finally block can close the parser even when
                // parsing throws; it stays null when no resources were found.
                var openedParser: XmlResourceParser? = null
                try {
                    val resources: Resources? = context.resources
                    if (resources == null) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML."
                        )
                    } else {
                        val xmlParser: XmlResourceParser = resources.getXml(R.xml.remote_config_defaults)
                        openedParser = xmlParser
                        var event: Int = xmlParser.eventType
                        var currentTag: String? = null
                        var defaultKey: String? = null
                        var defaultValue: String? = null
                        // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3
                        // END_TAG, 4 TEXT. The loop visits every event until the document ends.
                        while (event != 1) {
                            if (event == 2) {
                                // Remembering the open tag lets the next text event be routed to
                                // the key or the value.
                                currentTag = xmlParser.name
                            } else if (event == 3) {
                                // Closing an entry stores the pair only when both a key and a
                                // value were seen, then resets both so they don't carry into the
                                // next entry; an entry with a key but no value logs a warning and
                                // adds nothing.
                                if (xmlParser.name == "entry") {
                                    if (defaultKey != null && defaultValue != null) {
                                        // A repeated key overwrites its earlier value, since this
                                        // is a plain HashMap.
                                        defaultsMap[defaultKey] = defaultValue
                                    } else {
                                        Log.w(
                                            "FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag."
                                        )
                                    }
                                    defaultKey = null
                                    defaultValue = null
                                }
                                // Clearing the tag on every end tag makes text that appears
                                // between elements get ignored instead of being stored.
                                currentTag = null
                            } else if (event == 4 && currentTag != null) {
                                // Text under any tag other than key or value is only logged, never
                                // stored.
                                when (currentTag) {
                                    "key" -> defaultKey = xmlParser.text
                                    "value" -> defaultValue = xmlParser.text
                                    else -> Log.w(
                                        "FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML."
                                    )
                                }
                            }
                            event = xmlParser.next()
                        }
                    }
                } catch (e: XmlPullParserException) {
                    // A parse or IO error ends the loop early, but entries stored before it stay
                    // in the map and are still used as defaults.
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Encountered an error while parsing the defaults XML file.",
                        e
                    )
                } catch (e2: IOException) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Encountered an error while parsing the defaults XML file.",
                        e2
                    )
                } finally {
                    openedParser?.close()
                }
                // run scopes the local return, so a JSON failure skips only the cache write and
                // not the fetch that follows.
                run {
                    val defaults: DefaultsHolder = try {
                        DefaultsHolder.defaultFetchTime
                        ConfigJson()
                        val fetchTime: Date = DefaultsHolder.defaultFetchTime
                        val emptyArray = ConfigJsonArray()
                        val emptyObject = ConfigJson()
                        // Only the configs object carries the parsed defaults; the array and the
                        // second object are empty.
                        val configs = ConfigJson(defaultsMap)
                        DefaultsHolder(configs, fetchTime, emptyArray, emptyObject)
                    } catch (e3: JSONException) {
                        // On this path nothing is written to the defaults cache.
                        Log.e(
                            "FirebaseRemoteConfig",
                            "The provided defaults map could not be processed.",
                            e3
                        )
                        TaskResults.completed(null)
                        return@run
                    }
                    // Nothing waits on this put task, so the fetch below can start before the
                    // defaults are stored.
                    remoteConfig.defaultsCache.put(defaults).onSuccessTask(TaskContinuations.IGNORE_PUT_RESULT)
                }
                val internal: com.google.firebase.remoteconfig.internal.iz4YueIqNR = remoteConfig.internal
                // Uses the stored minimum fetch interval, or the constant on the internal class
                // when none has been saved.
                val minimumFetchInterval: Long = internal.L0IXHLmtTvx1.preferences.getLong(
                    "minimum_fetch_interval_in_seconds",
                    com.google.firebase.remoteconfig.internal.iz4YueIqNR.sN05x3HSOqocsuPp
                )
                // The fetch continuation uses the interval read above. Activation runs on the
                // remote config executor only after a successful fetch, and CompleteListener
                // receives the holder whether the chain succeeds or fails.
                internal.jKhqHBqbRsXQ7c1.get()
                    .continueWithTask(internal.CgNSGVIfezzyuR, FetchContinuation(internal, minimumFetchInterval))
                    .onSuccessTask(TaskContinuations.IGNORE_FETCH_RESULT)
                    .onSuccessTask(remoteConfig.executor, ActivateCallback(remoteConfig))
                    .addOnCompleteListener(CompleteListener(remoteConfig, holder))
            }
        }
    }
}
