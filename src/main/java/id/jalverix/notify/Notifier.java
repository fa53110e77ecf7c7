/*
 * Fetches a JSON notice list from a configurable https endpoint and posts each notice once as a
 * system notification, plus an optional daily reminder. start saves the endpoint and today's
 * "opened" date, arms an hourly inexact alarm aimed at NotifyReceiver, subscribes to push topics
 * and runs check on a new thread. All state sits in one private preferences file under the keys
 * url, opened, fcm, checked, shown, daily and scheduled. check and showOnce both lock the class,
 * so alarm, push and start paths cannot interleave their updates to the shown list.
 */
package id.jalverix.notify;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Notifier {
	static final String TAG = "NS2Notify";
	/**
	 * Used whenever no https endpoint has been stored.
	 */
	static final String DEFAULT_URL = "https://game.example/api/app/notices";
	static final String CHANNEL = "ns2_news";

	private Notifier() {}

	static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("ns2notify", Context.MODE_PRIVATE);
	}

	static String today() {
		// Locale.US keeps the digits ASCII, so stored dates compare equal whatever the device
		// locale; the device time zone decides the day.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	// Stores an https endpoint if given and marks today as opened, so the
	// daily reminder is skipped; then schedules and runs a check.
	static void start(Context ctx, String endpoint) {
		SharedPreferences p = prefs(ctx);
		SharedPreferences.Editor e = p.edit();
		// A null or non-https endpoint leaves any earlier stored url in place.
		if (endpoint != null && endpoint.startsWith("https://")) e.putString("url", endpoint);
		e.putString("opened", today()).apply();
		schedule(ctx);
		subscribe();
		new Thread(() -> check(ctx)).start();
	}

	static void schedule(Context ctx) {
		try {
			AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			// The fixed request code and action mean every call yields the same PendingIntent, so
			// rescheduling replaces the alarm instead of adding another.
			PendingIntent pi = PendingIntent.getBroadcast(ctx, 7300,
				new Intent(ctx, NotifyReceiver.class).setAction("id.jalverix.notify.TICK"),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// First fires about 15 minutes from now, then roughly hourly, waking the device. The
			// system may shift inexact alarms.
			am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_HOUR, pi);
			prefs(ctx).edit().putLong("scheduled", System.currentTimeMillis()).apply();
		} catch (Throwable t) {
			Log.w(TAG, "schedule failed", t);
		}
	}

	static synchronized void check(Context ctx) {
		SharedPreferences p = prefs(ctx);
		String base = p.getString("url", DEFAULT_URL);
		try {
			String url = base + (base.contains("?") ? "&" : "?") + "v=" + version(ctx);
			JSONObject data = new JSONObject(fetch(url));
			// Recorded after a successful fetch and parse, even when the feed turns out to be
			// disabled.
			p.edit().putLong("checked", System.currentTimeMillis()).apply();
			if (!data.optBoolean("enabled", false)) return;
			ensureChannel(ctx);
			JSONArray notices = data.optJSONArray("notices");
			for (int i = 0; notices != null && i < notices.length(); i++) {
				showOnce(ctx, notices.getJSONObject(i));
			}
			JSONObject daily = data.optJSONObject("daily");
			if (daily != null && daily.optBoolean("enabled", false)) {
				String today = today();
				// With the default hour of 19, a check at 20:00 shows the reminder unless one was
				// already shown today or the app was opened today. "daily" is saved only when show
				// succeeds, so a failed post is retried on the next check.
				if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= daily.optInt("hour", 19)
					&& !today.equals(p.getString("daily", ""))
					&& !today.equals(p.getString("opened", ""))) {
					if (show(ctx, 7399, daily)) p.edit().putString("daily", today).apply();
				}
			}
		} catch (Throwable t) {
			Log.w(TAG, "check failed: " + t);
		}
	}

	static synchronized boolean showOnce(Context ctx, JSONObject notice) {
		SharedPreferences p = prefs(ctx);
		String id = notice.optString("id", "");
		String shown = p.getString("shown", "|");
		// "shown" is a pipe-delimited list that starts and ends with "|", so the test matches
		// whole ids only: "1" does not match "|12|". An empty id is never shown.
		if (id.isEmpty() || shown.contains("|" + id + "|")) return false;
		// The notification id falls in 7400–7899. Two ids with the same remainder share a slot, so
		// the later one replaces the earlier on screen. A failed show records nothing, so the
		// notice is tried again later.
		if (!show(ctx, 7400 + Math.abs(id.hashCode()) % 500, notice)) return false;
		shown += id + "|";
		// Past 3000 characters, only the newest 2000 are kept, so the oldest ids can be shown
		// again.
		if (shown.length() > 3000) shown = "|" + shown.substring(shown.length() - 2000);
		p.edit().putString("shown", shown).apply();
		return true;
	}

	static void subscribe() {
		try {
			FirebaseMessaging fm = FirebaseMessaging.getInstance();
			fm.subscribeToTopic("all");
			fm.subscribeToTopic("android");
		} catch (Throwable t) {
			Log.w(TAG, "fcm subscribe failed: " + t);
		}
	}

	static String version(Context ctx) {
		// Returns "0" on failure, which check then sends as v=0.
		try { return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName; }
		catch (Throwable t) { return "0"; }
	}

	// Stops reading once 64 KB have been buffered.
	static String fetch(String target) throws Exception {
		HttpURLConnection con = (HttpURLConnection)new URL(target).openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(15000);
		con.setRequestProperty("Accept", "application/json");
		try (InputStream in = con.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0 && out.size() < 65536) out.write(buffer, 0, read);
			return out.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}

	static void ensureChannel(Context ctx) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel is created once, and an existing channel is left as it is.
			if (nm.getNotificationChannel(CHANNEL) == null) {
				NotificationChannel channel = new NotificationChannel(
					CHANNEL, "News and reminders", NotificationManager.IMPORTANCE_DEFAULT);
				nm.createNotificationChannel(channel);
			}
		}
	}

	@SuppressWarnings("deprecation")
	static boolean show(Context ctx, int id, JSONObject notice) {
		try {
			String title = notice.optString("title", "Ninja Saga 2");
			String body = notice.optString("body", "");
			String url = notice.optString("url", "");
			// A missing title falls back to a default, so only an explicitly empty title together
			// with an empty body is skipped.
			if (body.isEmpty() && title.isEmpty()) return false;
			// On Android 13 and later a missing notification permission returns false, so callers
			// do not mark the notice as shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				&& ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
				!= PackageManager.PERMISSION_GRANTED) return false;

			// Only https links open a viewer. Anything else opens this app's launch activity, and
			// a null launch intent aborts.
			Intent intent = url.startsWith("https://")
				? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				: ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
			if (intent == null) return false;
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Using the notification id as the request code gives each notification its own
			// PendingIntent.
			PendingIntent pi = PendingIntent.getActivity(ctx, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(ctx, CHANNEL)
				: new Notification.Builder(ctx);
			// Looks up a drawable named ns2_notify at runtime and falls back to the app icon when
			// the lookup returns 0.
			int icon = ctx.getResources().getIdentifier("ns2_notify", "drawable", ctx.getPackageName());
			builder.setSmallIcon(icon != 0 ? icon : ctx.getApplicationInfo().icon)
				.setColor(0xffd32f2f)
				.setContentTitle(title)
				.setContentText(body)
				.setStyle(new Notification.BigTextStyle().bigText(body))
				.setAutoCancel(true)
				.setContentIntent(pi);

			((NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(id, builder.build());
			return true;
		} catch (Throwable t) {
			Log.w(TAG, "show failed: " + t);
			return false;
		}
	}

	static String info(Context ctx) {
		SharedPreferences p = prefs(ctx);
		boolean perm = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ctx.checkSelfPermission(
			Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
		String token = p.getString("fcm", "");
		// Shows only the first 8 token characters, e.g. "fcm=abcd1234...". checked is 0 until a
		// fetch succeeds.
		return "perm=" + perm
			+ " fcm=" + (token.isEmpty() ? "none" : token.substring(0, Math.min(8, token.length())) + "...")
			+ " url=" + p.getString("url", DEFAULT_URL)
			+ " checked=" + p.getLong("checked", 0)
			+ " shown=" + p.getString("shown", "")
			+ " daily=" + p.getString("daily", "")
			+ " opened=" + p.getString("opened", "");
	}
}
