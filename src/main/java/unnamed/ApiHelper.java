/*
 * Static wrappers that forward to single Android framework calls on notification builders, menu
 * items, icons and Context. Most methods only pass their arguments through, or pass a fixed value
 * of 0, 0L or null. registerReceiverCompat is the only method with logic of its own: it chooses
 * between two registerReceiver overloads based on flag bits and on whether a permission was given.
 */
package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.view.MenuItem;

public abstract class ApiHelper {
	public static Notification.Builder createNotificationBuilder(Context context, String channelId) { 
		Notification.Builder builder = new Notification.Builder(context, channelId);
		return builder;
	}

	public static Icon createAdaptiveIcon(Bitmap bitmap) { 
		Icon icon = Icon.createWithAdaptiveBitmap(bitmap);
		return icon;
	}

	public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter,
			String permission, Handler handler, int flags) { 
		// Bit 4 set with no permission takes the four-argument overload with a permission from
		// PermissionHelper, and the flags are not passed on. Example: flags 5 with permission null
		// takes this path, while flags 5 with a permission falls through.
		if((flags & 4) != 0) {
			
			if (permission == null) { 
				return context.registerReceiver(receiver, filter, PermissionHelper.obtainAndCheckReceiverPermission(context), handler);
			}
        }
		
		// Only bit 1 of flags reaches the framework; e.g. flags 7 passes 1 and flags 6 passes 0.
		return context.registerReceiver(receiver, filter, permission, handler, flags & 1);	
	}


	/**
	 * Unlike registerReceiverCompat, the flags are passed through unmasked and no permission is
	 * filled in.
	 */
	public static Intent registerReceiverWithFlags(Context context, BroadcastReceiver receiver, IntentFilter filterIn,
			String perm, Handler handler, int flags) { 
		return context.registerReceiver(receiver, filterIn, perm, handler, flags);
	}

	public static void setAlphabeticShortcut(MenuItem item, char shortcut, int modifiers) { item.setAlphabeticShortcut(shortcut, modifiers); }

	public static void setBadgeIconTypeNone(Notification.Builder builder) { 
		builder.setBadgeIconType(0);
	}

	public static void setContentDescription(MenuItem item, CharSequence description) { 
		item.setContentDescription(description);
	}

	public static void setGroupAlertBehaviorDefault(Notification.Builder builder) { 
		builder.setGroupAlertBehavior(0);
	}

	public static void setIconTintList(MenuItem item, ColorStateList tint) {
		item.setIconTintList(tint);
	}

	public static void setIconTintMode(MenuItem item, PorterDuff.Mode mode) {
		item.setIconTintMode(mode);
	}

	public static void setNumericShortcut(MenuItem item, char shortcut, int modifiers) {
		item.setNumericShortcut(shortcut, modifiers);
	}

	public static void clearSettingsText(Notification.Builder builder) {
		// The casts make the null arguments typed, matching the framework signatures.
		builder.setSettingsText((CharSequence)null);
	}

	public static void clearShortcutId(Notification.Builder builder) { 
		builder.setShortcutId((String)null);
	}

	public static void setTimeoutAfterZero(Notification.Builder builder) { 
		builder.setTimeoutAfter(0L);
	}

	public static void setTooltipText(MenuItem item, CharSequence tooltip) { 
		item.setTooltipText(tooltip);
	}

	public static void startForegroundServiceCompat(Context context, Intent intent) { 
		context.startForegroundService(intent);
	}
}
