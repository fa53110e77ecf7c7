/*
 * Tests the notify extension end to end against a local HTTPS MockWebServer that answers every
 * request with the current json field. Functions are called as ActionScript would call them. start
 * and check run their check on a background thread, so each call is followed by awaitCheck before
 * anything is asserted. Results are read back from Notifier's SharedPreferences, the posted
 * notifications, the scheduled alarms, the activity's permission requests and FirebaseMessaging's
 * topics.
 */
package id.jalverix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import air.id.jalverix.AIRAppEntry;

import com.adobe.fre.FREObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    /**
     * Two notices: n1 has an https url to open on tap and n2 has none. Tests change this text with
     * replace.
     */
    private static final String NOTICES = "{\"enabled\":true,\"notices\":["
            + "{\"id\":\"n1\",\"title\":\"Event\",\"body\":\"Starts now\",\"url\":\"https://game.example/event\"},"
            + "{\"id\":\"n2\",\"title\":\"Update\",\"body\":\"New version\"}]}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the server's dispatcher thread reads it while tests swap in new JSON
     * between checks.
     */
    private volatile String json = NOTICES;
    private Application app;
    private AIRAppEntry activity;
    private NotifyContext context;
    private String url;

    @Before public void setUp() throws Exception {
        // The certificate names localhost's canonical host name, which is the host server.url
        // uses, so the hostname check passes.
        HeldCertificate cert = new HeldCertificate.Builder()
                .addSubjectAlternativeName(InetAddress.getByName("localhost").getCanonicalHostName()).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        // Sets a process-wide default that trusts only this certificate, so the app's
        // HttpsURLConnection accepts the self-signed server.
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build().sslSocketFactory());
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return new MockResponse().setBody(json); }
        });
        server.start();
        url = server.url("/notices").toString();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AIRAppEntry.class).setup().get();
        context = (NotifyContext) new NotifyExtension().createContext("");
    }

    @After public void tearDown() throws Exception { server.shutdown(); }

    private String call(String name, String... args) {
        FREObject[] objects = new FREObject[args.length];
        // Every argument goes in as a String.
        for (int i = 0; i < args.length; i++) objects[i] = FREObject.newObject(args[i]);
        return context.getFunctions().get(name).call(context, objects).getAsString();
    }

    /** Waits for the check that a call started in the background, and answers its request. */
    private RecordedRequest awaitCheck() throws InterruptedException {
        // Returns null if no request arrives within ten seconds.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // Entering Notifier.class's monitor blocks while another thread holds it. This is how the
        // test waits out the rest of the check after its request has been answered.
        synchronized (Notifier.class) { return request; }
    }

    private void grant() { shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS); }

    private SharedPreferences prefs() { return Notifier.prefs(app); }

    private NotificationManager notifications() { return app.getSystemService(NotificationManager.class); }

    private List<String> posted() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + "/" + n.extras.getString(Notification.EXTRA_TEXT));
        }
        // Sorts in natural order, so the result does not depend on the order in which notices were
        // posted.
        texts.sort(null);
        return texts;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test public void startKeepsEndpointSchedulesSubscribesChecksAndAsksPermission() throws Exception {
        // Cleared first, so the later check proves that start itself subscribed.
        FirebaseMessaging.getInstance().topics.clear();
        assertEquals("ok", call("start", url));
        // Start's own check adds the version query, as in /notices?v=1.0.
        assertTrue(awaitCheck().getPath().startsWith("/notices?v=1.0"));
        assertEquals(url, prefs().getString("url", null));
        // The day of the start is kept as opened, and the daily reminder test relies on it.
        assertEquals(Notifier.today(), prefs().getString("opened", null));
        assertEquals(1, alarms().size());
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(List.of("all", "android")));
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7301, ask.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, ask.requestedPermissions[0]);
    }

    @Test public void laterStartKeepsHttpsUrlReplacesAlarmAndAsksNoMore() throws Exception {
        call("start", url);
        awaitCheck();
        // This activity is made after the first start; since it has no permission request, the
        // second start did not ask again.
        AIRAppEntry next = Robolectric.buildActivity(AIRAppEntry.class).setup().get();
        // An http url is not taken, so the stored url stays the first, https one.
        call("start", "http://game.example/notices");
        awaitCheck();
        assertEquals(url, prefs().getString("url", null));
        // Still one alarm: the second start replaces the first alarm rather than adding another.
        assertEquals(1, alarms().size());
        assertNull(shadowOf(next).getLastRequestedPermission());
    }

    @Test public void checkPostsEachNoticeOnce() throws Exception {
        grant();
        call("start", url);
        awaitCheck();
        assertEquals(List.of("Event/Starts now", "Update/New version"), posted());
        notifications().cancelAll();
        // After cancelAll nothing is showing, so an empty list proves that the shown ids, not the
        // manager, kept n1 and n2 from posting again.
        assertEquals("ok", call("check"));
        awaitCheck();
        assertEquals(List.of(), posted());
        // Each id is kept with a bar on either side, so after n1 and n2 the value is |n1|n2|.
        assertEquals("|n1|n2|", prefs().getString("shown", null));
    }

    @Test public void checkAddsVersionAfterAmpersandWhenUrlHasQuery() throws Exception {
        call("start", url + "?lang=en");
        // A url that already has a query gets the version after '&': /notices?lang=en becomes
        // /notices?lang=en&v=1.0.
        assertEquals("/notices?lang=en&v=1.0", awaitCheck().getPath());
    }

    @Test public void checkPostsNothingWhenDisabledOrNoticeIsEmpty() throws Exception {
        grant();
        json = NOTICES.replace("\"enabled\":true", "\"enabled\":false");
        call("start", url);
        awaitCheck();
        // A disabled feed still records when it was checked.
        assertTrue(prefs().getLong("checked", 0) > 0);
        // One notice has an empty id and one has an empty title and body; neither is posted or
        // recorded.
        json = "{\"enabled\":true,\"notices\":[{\"id\":\"\",\"title\":\"No id\"},"
                + "{\"id\":\"e\",\"title\":\"\",\"body\":\"\"}]}";
        call("check");
        awaitCheck();
        assertEquals(List.of(), posted());
        assertNull(prefs().getString("shown", null));
    }

    @Test public void checkWithoutPermissionRecordsNothing() throws Exception {
        call("start", url);
        awaitCheck();
        assertEquals(List.of(), posted());
        // Unposted notices are not recorded, so once permission is granted the same two notices
        // post.
        assertNull(prefs().getString("shown", null));
        grant();
        call("check");
        awaitCheck();
        assertEquals(2, posted().size());
    }

    @Test public void dailyReminderAtOrAfterItsHourOnceADayNotOnAStartDay() throws Exception {
        grant();
        // Uses the current hour, so the reminder is due now.
        String hour = "\"hour\":" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        json = "{\"enabled\":true,\"daily\":{\"enabled\":true," + hour + ",\"title\":\"Daily\",\"body\":\"Come back\"}}";
        call("start", url);
        awaitCheck();
        // Nothing is posted on the day of start, because opened is today.
        assertEquals(List.of(), posted());
        // commit writes synchronously, so the next background check reads the old date and treats
        // today as a later day.
        prefs().edit().putString("opened", "2000-01-01").commit();
        call("check");
        awaitCheck();
        assertEquals(List.of("Daily/Come back"), posted());
        notifications().cancelAll();
        call("check");
        awaitCheck();
        assertEquals(List.of(), posted());
        // With daily removed, only the hour can hold the reminder back. HOUR_OF_DAY runs from 0 to
        // 23, so hour 24 is never reached.
        prefs().edit().remove("daily").commit();
        json = json.replace(hour, "\"hour\":24");
        call("check");
        awaitCheck();
        assertEquals(List.of(), posted());
    }

    @Test public void infoReportsStatus() throws Exception {
        grant();
        // A built service's onNewToken stores the token, which info then reports cut to eight
        // characters: abcdefghijkl shows as abcdefgh....
        Robolectric.buildService(NS2MessagingService.class).create().get().onNewToken("abcdefghijkl");
        call("start", url);
        awaitCheck();
        // The fields come in a fixed order, and shown lists both notices that start's check
        // posted.
        assertEquals("perm=true fcm=abcdefgh... url=" + url + " checked=" + prefs().getLong("checked", 0)
                + " shown=|n1|n2| daily= opened=" + Notifier.today(), call("info"));
    }

    @Test public void alarmTickRunsACheck() throws Exception {
        call("start", url);
        awaitCheck();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        // fireAlarm sends the alarm's broadcast. Idling the main looper delivers it to the
        // receiver, which starts a check on a new thread.
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(awaitCheck().getPath().startsWith("/notices?v=1.0"));
    }

    @Test public void pushMessagePostsOnceWithFallbacksAndNewTokenSubscribes() {
        grant();
        FirebaseMessaging.getInstance().topics.clear();
        NS2MessagingService service = Robolectric.buildService(NS2MessagingService.class).create().get();
        // The data holds id, title and body, so the notification's own title and body, N and M,
        // are not used.
        RemoteMessage gift = new RemoteMessage(Map.of("id", "p1", "title", "Gift", "body", "Claim it"), "N", "M");
        service.onMessageReceived(gift);
        assertEquals(List.of("Gift/Claim it"), posted());
        notifications().cancelAll();
        // The same id again posts nothing, while a message with no data posts from its
        // notification fields, Sale and Today.
        service.onMessageReceived(gift);
        service.onMessageReceived(new RemoteMessage(Map.of(), "Sale", "Today"));
        assertEquals(List.of("Sale/Today"), posted());
        notifications().cancelAll();
        // With no title anywhere, a non-empty fallback title is used alongside the data's body.
        service.onMessageReceived(new RemoteMessage(Map.of("id", "p3", "body", "Hello"), null, null));
        Notification fallback = shadowOf(notifications()).getAllNotifications().get(0);
        assertFalse(fallback.extras.getString(Notification.EXTRA_TITLE).isEmpty());
        assertEquals("Hello", fallback.extras.getString(Notification.EXTRA_TEXT));
        // A new token subscribes to all and android again.
        service.onNewToken("token-2");
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(List.of("all", "android")));
    }

    @Test public void tappingANoticeOpensItsHttpsUrlElseLaunchesTheApp() throws Exception {
        grant();
        call("start", url);
        awaitCheck();
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(2, all.size());
        for (Notification n : all) {
            // getSavedIntent gives the intent that the PendingIntent wraps: a view of the https
            // url for Event, and the app's launch activity for Update.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            if ("Event".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals(Intent.ACTION_VIEW, tap.getAction());
                assertEquals("https://game.example/event", tap.getDataString());
            } else {
                assertEquals(AIRAppEntry.class.getName(), tap.getComponent().getClassName());
            }
        }
    }
}
