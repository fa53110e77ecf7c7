/*
 * Turns each TICK broadcast into one Notifier.check on a new thread, passing the application
 * context, which outlives this receiver call.
 */
package id.jalverix.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the hourly alarm that Notifier.schedule sets and runs a check off the main thread.
 */
public class NotifyReceiver extends BroadcastReceiver {
	@Override public void onReceive(Context ctx, Intent intent) {
		if (!"id.jalverix.notify.TICK".equals(intent.getAction())) return;
		Context app = ctx.getApplicationContext();
		// goAsync keeps the broadcast open after onReceive returns, and finish in the finally
		// block closes it even if check throws.
		PendingResult result = goAsync();
		new Thread(() -> {
			try { Notifier.check(app); } finally { result.finish(); }
		}).start();
	}
}
