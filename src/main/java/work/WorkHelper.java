package work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanvonex.thequotes.WidgetService;

/**
 * The periodic work: a repeating alarm that asks WidgetService for a quote.
 */
public class WorkHelper {
    private final AlarmManager alarmManager;
    private final PendingIntent quoteUpdate;

    public WorkHelper(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same explicit broadcast that MyWidget.onEnabled sends; equal intents give an equal
        // PendingIntent, so cancelWork cancels what an earlier helper scheduled.
        quoteUpdate = PendingIntent.getBroadcast(context, 0,
                new Intent(context, WidgetService.class), PendingIntent.FLAG_IMMUTABLE);
    }

    public void scheduleWork() {
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, quoteUpdate);
    }

    public void cancelWork() {
        alarmManager.cancel(quoteUpdate);
    }
}
