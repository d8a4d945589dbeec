package work;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while WidgetService fetches a quote.
 */
public final class TaskLock {
    private static PowerManager.WakeLock wakeLock;

    private TaskLock() {
    }

    public static synchronized void acquire(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Fetches may overlap: a held lock counts one more acquire, so each release ends one fetch.
        if (wakeLock == null || !wakeLock.isHeld()) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "thequotes:fetch");
        }
        wakeLock.acquire();
    }

    public static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
