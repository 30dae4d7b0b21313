package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in: the obfuscated name under which the code uses support-v4's
 * NotificationCompat.Builder; each member hands on to the served builder.
 */
public class ag extends NotificationCompat.Builder {
	public ag(Context context) {
		super(context);
	}

	/** setAutoCancel */
	public ag a(boolean autoCancel) {
		setAutoCancel(autoCancel);
		return this;
	}

	/** setContentTitle */
	public ag a(CharSequence title) {
		setContentTitle(title);
		return this;
	}

	/** setContentText */
	public ag b(CharSequence text) {
		setContentText(text);
		return this;
	}

	/** setContentIntent */
	public ag a(PendingIntent intent) {
		setContentIntent(intent);
		return this;
	}

	/** setDefaults */
	public ag b(int defaults) {
		setDefaults(defaults);
		return this;
	}

	/** setSmallIcon */
	public ag a(int icon) {
		setSmallIcon(icon);
		return this;
	}

	/** build */
	public Notification a() {
		return getNotification();
	}
}
