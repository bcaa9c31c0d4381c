/*
 * Sends an app-wide broadcast Intent for an action, with optional extras copied onto it.
 */
package library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 发送广播(由 presenter.BroadcastPresenter 按 action 接收)
 */
public final class BroadcastHelper {

    private BroadcastHelper() {
    }

    public static void sendBroadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        // Null extras are skipped, so a caller can signal with the action alone.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
