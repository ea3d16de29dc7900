/*
 * Hosts the Flutter engine and wires native handlers to it. configureFlutterEngine runs inside
 * super.onCreate, builds a fresh coroutine scope and every handler on the engine's messenger, and
 * answers the background channel. onCreate and onNewIntent then feed launch intents to the
 * deep-link handler. The scope lives until cleanUpFlutterEngine cancels it, and the time receiver
 * runs only between onResume and onPause.
 */
package de.raltatia.whatsinthefoto.fx

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.raltatia.whatsinthefoto.fx.ads.AdsCommunicator
import de.raltatia.whatsinthefoto.fx.b.AnalyticsHandler
import de.raltatia.whatsinthefoto.fx.b.SingularAnalytics
import de.raltatia.whatsinthefoto.fx.b.SingularHandler
import de.raltatia.whatsinthefoto.fx.c.DeepLinkHandler
import de.raltatia.whatsinthefoto.fx.d.DeviceInfoChannel
import de.raltatia.whatsinthefoto.fx.directshare.DirectShareHandler
import de.raltatia.whatsinthefoto.fx.e.Logger
import de.raltatia.whatsinthefoto.fx.g.NotificationChannelHandler
import de.raltatia.whatsinthefoto.fx.storage.NativeStorageChannel
import de.raltatia.whatsinthefoto.fx.h.TimeChangeReceiver

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class MainActivity : FlutterActivity() {

    /**
     * Recreated on each engine configuration and cancelled on engine cleanup; handlers given it
     * lose their running coroutines at that point.
     */
    private lateinit var scope: CoroutineScope
    private lateinit var logger: Logger

    private lateinit var directShareHandler: DirectShareHandler
    private lateinit var nativeStorageChannel: NativeStorageChannel
    private lateinit var adsCommunicator: AdsCommunicator
    private lateinit var notificationChannelHandler: NotificationChannelHandler
    private lateinit var deviceInfoChannel: DeviceInfoChannel
    private lateinit var timeHandler: TimeChangeReceiver
    private lateinit var singularAnalytics: SingularAnalytics
    private lateinit var singularHandler: SingularHandler
    private lateinit var analyticsHandler: AnalyticsHandler
    private lateinit var deepLinkHandler: DeepLinkHandler

    // marks crash reports from Firebase Test Lab devices
    private fun checkFirebaseTestLab() {
        val context: Context = getContext()
        // Only the exact string "true" tags crash reports; a missing setting (null) or any other
        // value leaves Crashlytics untouched.
        val testLabSetting: String? = Settings.System.getString(context.contentResolver, "firebase.test.lab")
        if (testLabSetting == "true") {
            FirebaseCrashlytics.getInstance().setCustomKey("firebase_test_lab", true)
        }
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        // Cancelling the scope here ends coroutines started by handlers that were given it, before
        // the parent cleans up the engine.
        scope.cancel()
        super.cleanUpFlutterEngine(flutterEngine)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        scope = MainScope()
        val messenger: BinaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger()
        // The logger is built before timeHandler, which receives it.
        logger = Logger(messenger, this)

        // Created first because the ads communicator and both analytics handlers share this one
        // instance.
        singularAnalytics = SingularAnalytics(applicationContext)

        directShareHandler = DirectShareHandler(messenger, applicationContext, scope)
        nativeStorageChannel = NativeStorageChannel(messenger)
        adsCommunicator = AdsCommunicator(messenger, applicationContext, singularAnalytics, scope)
        notificationChannelHandler = NotificationChannelHandler(messenger, applicationContext)
        deviceInfoChannel = DeviceInfoChannel(messenger)
        timeHandler = TimeChangeReceiver(messenger, logger)

        singularHandler = SingularHandler(messenger, singularAnalytics)
        analyticsHandler = AnalyticsHandler(messenger, singularAnalytics)
        deepLinkHandler = DeepLinkHandler(messenger)

        // Only "sendToBackground" is handled: moveTaskToBack(true) sends the whole task back
        // whether or not this activity is its root, and the reply is null; any other method name
        // gets notImplemented.
        MethodChannel(messenger, "de.raltatia.retainapp").setMethodCallHandler { call, result ->
            if(call.method == "sendToBackground") {
                moveTaskToBack(true)
                result.success(null)
            } else {
                result.notImplemented()
            }
        }

        checkFirebaseTestLab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // hide the status bar
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // deepLinkHandler is assigned in configureFlutterEngine, which runs inside super.onCreate.
        // Using it before that call would hit an uninitialised lateinit.
        deepLinkHandler.storeInitialLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this link rather than the
        // launch intent.
        setIntent(intent)
        deepLinkHandler.notifyOpenedLink(intent)
    }

    override fun onPause() {
        // Stopped before super.onPause and started after super.onResume, so the receiver is active
        // only while the activity is resumed; each call passes the activity as the context.
        timeHandler.stop(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        timeHandler.start(this)
    }
}
