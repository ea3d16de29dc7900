/*
 * Drives MainActivity through Robolectric and calls its method channels from the Dart side of its
 * engine, checking the replies and what the native services wrote to the log. Each test runs
 * start() first, because it sets the DartExecutor that call() and dart.sent() use; calling it
 * again moves both to a new activity. Replies are compared as strings such as "success X", "error
 * : message" or "notImplemented". Service calls are checked through log(), which reads ShadowLog
 * by tag and then empties it. Tests that change the default time zone rely on restoreZone to put
 * it back.
 */
package de.raltatia.whatsinthefoto.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin;
import com.dexterous.flutterlocalnotifications.models.NotificationDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import de.raltatia.whatsinthefoto.fx.g.NotificationAnalyticsListener;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import isolate.plugin.registry.IsolateRegistry;

/**
 * The Flutter host: MainActivity under FourPicsApplication, its channels called from the Dart side
 * of the engine stand-in, and what the service stand-ins were asked.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {

	/**
	 * JUnit builds a new instance for each test, so this holds the zone the current test started
	 * with.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	/**
	 * Both are replaced by every start(), so later calls reach the newest activity's engine.
	 */
	private DartExecutor dart;

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private MainActivity start(Intent intent) {
		// setup() takes the activity through create, start and resume, so its channels and
		// receivers exist before the first call; the given intent is the one initialLink later
		// reports.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		dart = controller.get().getFlutterEngine().getDartExecutor();
		return controller.get();
	}

	/** Calls a channel from the Dart side and waits for the answer, also one sent later from a coroutine. */
	private String call(String channel, String method, Object arguments) throws InterruptedException {
		// Channel names are passed without the shared prefix, so call("ads", ...) reaches
		// "de.raltatia.ads".
		DartExecutor.Reply reply = dart.call("de.raltatia." + channel, method, arguments);
		// Polls up to 500 times at 10 ms, about five seconds, and runs the main looper each round
		// so a reply posted back to the main thread gets delivered; a reply given at once skips
		// the loop.
		for (int i = 0; i < 500 && !reply.isAnswered(); i++) {
			Thread.sleep(10);
			idle();
		}
		return reply.toString();
	}

	private static void idle() {
		// Runs the tasks already queued on the main looper; broadcasts and posted replies wait
		// there until this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the stand-ins logged under the tags, one line each. */
	private static String log(String... tags) {
		StringBuilder log = new StringBuilder();
		// Messages are grouped by tag in the order the tags are given, so in the consent checks
		// the AdSettings line always comes first.
		for (String tag : tags) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				log.append(item.msg).append('\n');
			}
		}
		// Clears the log for every tag, not only the ones read, so the next call sees only newer
		// messages.
		ShadowLog.clear();
		return log.toString();
	}

	@Test
	public void startGoesFullscreenRegistersChannelsKeepsLinkAndMarksTestLabReports() throws Exception {
		// Set before start(); the Crashlytics log below shows it as a custom key.
		Settings.System.putString(app.getContentResolver(), "firebase.test.lab", "true");
		MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/level/3")));
		assertTrue(FlutterLocalNotificationsPlugin.onNotificationShown instanceof NotificationAnalyticsListener);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("[de.raltatia.ads, de.raltatia.analytics, de.raltatia.deepLink, de.raltatia.deviceInfo, "
				+ "de.raltatia.directshare, de.raltatia.nativeStorage, de.raltatia.notification, de.raltatia.retainapp, "
				+ "de.raltatia.singular]", dart.channels().toString());
		assertEquals("success https://example.com/level/3", call("deepLink", "initialLink", null));
		assertEquals("setCustomKey firebase_test_lab=true\n", log("FirebaseCrashlytics"));
	}

	@Test
	public void retainAppMovesTaskBack() throws Exception {
		MainActivity activity = start(null);
		assertEquals("success null", call("retainapp", "sendToBackground", null));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertEquals("notImplemented", call("retainapp", "finish", null));
	}

	private static Map<String, Boolean> privacy(boolean gdpr, boolean ccpa, boolean optedOut, boolean personalized) {
		return Map.of("isGdprRegion", gdpr, "isCcpaRegion", ccpa, "isOptedOutCcpa", optedOut, "personalizedAds", personalized);
	}

	@Test
	public void adsChannelReachesAdStandIns() throws Exception {
		start(null);
		// The flag is inverted for the ad SDK: sound off gives setAppMuted true.
		call("ads", "soundEnabled", false);
		call("ads", "soundEnabled", true);
		assertEquals("setAppMuted true\nsetAppMuted false\n", log("MobileAds"));

		String[] consent = { "AdSettings", "VungleConsent", "Vungle", "MetaData" };
		// GDPR region with personalized ads: no processing limits, and consent true is committed
		// under the gdpr key.
		assertEquals("success null", call("ads", "updatePrivacyState", privacy(true, false, false, true)));
		assertEquals("setDataProcessingOptions []\nupdateConsentStatus OPTED_OUT 1\ncommit {gdpr.consent=true}\n",
				log(consent));
		// CCPA region and opted out: limited data use with country and state 0, CCPA status opted
		// out, and consent false committed under the privacy key.
		call("ads", "updatePrivacyState", privacy(false, true, true, true));
		assertEquals("setDataProcessingOptions [LDU] 0 0\nupdateConsentStatus OPTED_OUT 1\nupdateCCPAStatus OPTED_OUT\n"
				+ "commit {privacy.consent=false}\n", log(consent));
		// Neither region: the limited-use and consent-status calls still happen, but nothing is
		// committed.
		call("ads", "updatePrivacyState", privacy(false, false, false, false));
		assertEquals("setDataProcessingOptions [LDU] 0 0\nupdateConsentStatus OPTED_OUT 1\n", log(consent));
		// Missing flags answer an error, and the empty log after it shows no SDK was called first.
		assertTrue(call("ads", "updatePrivacyState", Map.of("isGdprRegion", true)).startsWith("error"));
		assertEquals("", log(consent));

		// The id is null until Settings.Secure holds one; after that the stored value comes back
		// unchanged.
		assertEquals("success null", call("ads", "advertisingId", null));
		Settings.Secure.putString(app.getContentResolver(), "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
		assertEquals("success 38400000-8cf0-11bd-b23e-10b96e40000d", call("ads", "advertisingId", null));
		assertEquals("success null", call("ads", "adInspector", null));
		assertEquals("openAdInspector\n", log("MobileAds"));
		// The text of Enum.valueOf shows that method names are looked up as enum constants, and a
		// failed lookup is answered as an error.
		assertTrue(call("ads", "banner", null).startsWith("error : No enum constant"));
	}

	private String logEvent(String event, Map<String, Object> params) throws InterruptedException {
		// When params is null the key is left out of the map, not sent with a null value.
		return call("singular", "logEvent", params == null ? Map.of("event", event) : Map.of("event", event, "params", params));
	}

	@Test
	public void analyticsAndSingularChannels() throws Exception {
		start(null);
		assertEquals("error : invalid arguments of method setUserId", call("analytics", "setUsageDataEnabled", "yes"));
		assertEquals("success true", call("analytics", "setUsageDataEnabled", true));
		// An empty user id is refused; player7 is passed on as the custom user id.
		assertEquals("error : invalid arguments of method setUserId", call("singular", "setUserId", ""));
		assertEquals("success true", call("singular", "setUserId", "player7"));
		assertEquals("success true", logEvent("level_done", null));
		assertEquals("success true", logEvent("coins_spent", Map.of("coins", 80)));
		// Price in micros: 2_500_990_000 / 1_000_000 gives the revenue 2500.99 logged as r.
		assertEquals("success true", logEvent("__iap__", Map.of("currencyCode", "EUR", "priceAmountMicros", 2_500_990_000L,
				"sku", "coins1", "originalJson", "{}", "signature", "sig")));
		assertEquals("success true", logEvent("ad_paid_event", Map.of("currencyCode", "USD", "ad_value", 0.25)));
		// coins_spent goes out renamed spent_coins with its coins as sc, a purchase goes out as a
		// revenue event with receipt and signature, and ad_paid_event is logged as custom revenue
		// in its currency.
		assertEquals("init YOUR_SINGULAR_API_KEY\nresumeAllTracking\nsetCustomUserId player7\nevent level_done\n"
				+ "event spent_coins [sc, 80]\nevent __iap__ [pcc, EUR, r, 2500.99, pk, coins1, receipt, {}, "
				+ "receipt_signature, sig, is_revenue_event, true]\ncustomRevenue ad_paid_event USD 0.25\n", log("Singular"));
		// An integer ad_value of 0 and a coins_spent without params are both refused, and neither
		// reaches the Singular log.
		assertTrue(logEvent("ad_paid_event", Map.of("currencyCode", "USD", "ad_value", 0)).startsWith("error"));
		assertTrue(logEvent("coins_spent", null).startsWith("error"));
		assertEquals("", log("Singular"));
	}

	@Test
	public void deepLinkChannelSendsOpenedLinks() throws Exception {
		start(null);
		assertEquals("success null", call("deepLink", "initialLink", null));
		assertEquals("notImplemented", call("deepLink", "lastLink", null));
		// A new VIEW intent is pushed to Dart as openedLink; the MAIN intent after it sends
		// nothing.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/level/4")));
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals("[openedLink https://example.com/level/4]", dart.sent("de.raltatia.deepLink").toString());
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void deviceInfoChannel() throws Exception {
		start(null);
		assertEquals("success {model=" + Build.MODEL + ", osName=Android, osVersion=" + Build.VERSION.RELEASE
				+ ", regionCode=DE}", call("deviceInfo", "get", null));
		// Only get is answered; other methods give an error, not notImplemented.
		assertTrue(call("deviceInfo", "set", null).startsWith("error"));
	}

	@Test
	public void directShareIntoInstalledApps() throws Exception {
		start(null);
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Only this package is installed, so of the three filter names only its own comes back.
		shadowOf(app.getPackageManager()).installPackage(whatsapp);
		assertEquals("success [whatsapp]", call("directshare", "availableProviders",
				Map.of("filter", List.of("whatsapp", "messenger", "telegram"))));

		// This share succeeds although its app is not installed: the intent carries the target
		// package, the type text/plain and the text as EXTRA_TEXT.
		assertEquals("success true", call("directshare", "share", Map.of("type", "messenger", "data", Map.of("text", "Guess!"))));
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.facebook.orca text/plain Guess!", sent.getPackage() + " " + sent.getType() + " "
				+ sent.getStringExtra(Intent.EXTRA_TEXT));

		File image = new File(app.getCacheDir(), "photo.png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		// A file in the cache folder goes out as a content URI with the directshare authority,
		// whose path is the file's place under the app's data folder, /cache/photo.png.
		call("directshare", "share", Map.of("type", "whatsapp", "data", Map.of("text", "Guess!", "imagePath", image.getPath())));
		sent = shadowOf(app).getNextStartedActivity();
		Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		assertEquals("com.whatsapp content://de.raltatia.whatsinthefoto.fx.directshare/cache/photo.png",
				sent.getPackage() + " " + uri);
		// Data with neither text nor image is an error for both types.
		assertTrue(call("directshare", "share", Map.of("type", "telegram", "data", Map.of())).startsWith("error"));
		assertTrue(call("directshare", "share", Map.of("type", "whatsapp", "data", Map.of())).startsWith("error"));
	}

	@Test
	public void notificationChannel() throws Exception {
		start(null);
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// The zone "UTC" is reported as "Etc/UTC", while Europe/Berlin comes back as it is.
		assertEquals("success Etc/UTC", call("notification", "getLocalTimezone", null));
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		assertEquals("success Europe/Berlin", call("notification", "getLocalTimezone", null));

		NotificationManager manager = app.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel("blocked", "Blocked", NotificationManager.IMPORTANCE_NONE));
		manager.createNotificationChannel(new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT));
		Map<String, List<String>> ids = Map.of("ids", List.of("news", "blocked", "daily"));
		assertEquals("success true", call("notification", "notificationsAvailable", null));
		// blocked has importance none and is dropped; daily has no channel yet and is kept, in the
		// order requested.
		assertEquals("success [news, daily]", call("notification", "availableChannelIds", ids));
		assertEquals("success true", call("notification", "hasSystemChannels", null));
		assertTrue(call("notification", "availableChannelIds", null).startsWith("error"));

		manager.notify(1, new Notification.Builder(app, "news").build());
		assertEquals("success null", call("notification", "clearActiveNotifications", null));
		// clearActiveNotifications cancels every notification, leaving none in the manager.
		assertEquals(0, shadowOf(manager).size());
		assertEquals("success true", call("notification", "openSettings", null));
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS + " " + app.getPackageName(),
				settings.getAction() + " " + settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

		// With notifications off, nothing is available and no id is returned, not even daily.
		shadowOf(manager).setNotificationsEnabled(false);
		assertEquals("success false", call("notification", "notificationsAvailable", null));
		assertEquals("success []", call("notification", "availableChannelIds", ids));
	}

	@Test
	public void timeChangeReceiverRunsWhileResumedAndLogsSecondStop() {
		// 25 hours apart, so the date always differs
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
		start(null);
		// The list grows as more calls go out, so the size checks below see new messages without
		// fetching it again.
		List<MethodCall> time = dart.sent("de.raltatia.time");
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Pago_Pago"));
		app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		idle();
		assertEquals("[significantTimeChange null]", time.toString());

		// While paused, the change is not sent; on resume one significantTimeChange goes out,
		// because the date moved in between.
		controller.pause();
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
		app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		idle();
		assertEquals(1, time.size());
		controller.resume();
		assertEquals(2, time.size());

		// The second pause unregisters a receiver that is already gone; Android's "Receiver not
		// registered" failure is sent to Dart as logError under timehandler instead of ending the
		// test.
		controller.pause().pause();
		assertTrue(dart.sent("de.raltatia.logging").toString().startsWith("[logError {tag=timehandler, message=Receiver not registered"));
	}

	@Test
	public void nativeStorageIsSharedByEngines() throws Exception {
		start(null);
		assertEquals("success null", call("nativeStorage", "write", Map.of("key", "coins", "value", 120)));
		start(null);
		// The second start() brings a new activity and engine, and reading the value written
		// through the first one shows the storage is shared.
		assertEquals("success 120", call("nativeStorage", "read", "coins"));
		assertTrue(call("nativeStorage", "clear", null).startsWith("error"));
	}

	private void show(String payload) {
		NotificationDetails details = new NotificationDetails();
		// Id and channel are fixed; only the payload changes between calls.
		details.id = 7;
		details.channelId = "daily";
		details.payload = payload;
		FlutterLocalNotificationsPlugin.showNotification(app, details);
	}

	@Test
	public void shownNotificationIsLoggedAndBackgroundEngineGetsPathProvider() throws Exception {
		// A plain payload becomes the type with no message type, a JSON payload gives type and
		// messageType, and text that is not valid JSON, such as {daily, is taken whole as the
		// type.
		show("daily_reward");
		show("{\"type\":\"coins\",\"messageType\":\"promo\"}");
		show("{daily");
		assertEquals("logEvent notification_received {message_type=null, type=daily_reward}\n"
				+ "logEvent notification_received {message_type=promo, type=coins}\n"
				+ "logEvent notification_received {message_type=null, type={daily}\n", log("FirebaseAnalytics"));

		// The background engine gets the path provider plugin registered, which is logged with the
		// plugin's package.
		FlutterEngine engine = IsolateRegistry.startBackgroundEngine(app);
		assertTrue(engine.getPlugins().has(PathProviderPlugin.class));
		assertEquals("registrarFor io.flutter.plugins.pathprovider\n", log("IsolateRegistry"));
	}
}
