/*
 * Turns each incoming push message into a notice and shows it through Notifier's once-per-id
 * display. It also stores each refreshed push token and resubscribes to the topics.
 */
package id.jalverix.notify;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class NS2MessagingService extends FirebaseMessagingService {
	@Override public void onMessageReceived(RemoteMessage message) {
		try {
			Map<String, String> d = message.getData();
			JSONObject notice = new JSONObject();
			// Data payload fields take precedence over notification fields. A message with no id
			// gets the current time in ms, so it is never matched against earlier notices.
			notice.put("id", d.containsKey("id") ? d.get("id") : String.valueOf(System.currentTimeMillis()));
			notice.put("title", d.containsKey("title") ? d.get("title") :
			(message.getNotification() != null ? message.getNotification().getTitle() : "Ninja Saga 2"));
			notice.put("body", d.containsKey("body") ? d.get("body") :
			(message.getNotification() != null ? message.getNotification().getBody() : ""));
			notice.put("url", d.containsKey("url") ? d.get("url") : "");
			Notifier.ensureChannel(this);
			Notifier.showOnce(this, notice);
		} catch (Throwable t) {
			Log.w(Notifier.TAG, "fcm message failed: " + t);
		}
	}

	@Override public void onNewToken(String token) {
		// Stored under "fcm", where Notifier.info reads it back.
		Notifier.prefs(this).edit().putString("fcm", token).apply();
		Notifier.subscribe();
	}
}
