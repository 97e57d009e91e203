/*
 * Forwards one broadcast to a listener given at construction. When the intent's action matches the
 * fixed action string, onExpired runs on the listener; other actions, and a null listener, are
 * ignored.
 */
package pch.apps.pchsweeps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import timber.log.Timber;

public class ExpirationReceiver extends BroadcastReceiver
{
    private ExpirationListener listener;

    public ExpirationReceiver(final ExpirationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Timber.d("Intent Received - Action: %s", intent.getAction());

        final String action = intent.getAction();

        // isEmpty runs first, so a null action never reaches equals.
        if (!TextUtils.isEmpty(action) && action.equals("pch.apps.pchsweeps.receiver.ExpirationReceiver"))
        {
            // Notify the listener; else ignore event
            if (listener != null)
            {
                Timber.d("Notifying listener...");

                listener.onExpired();
            }
        }
    }

    public interface ExpirationListener
    {
        void onExpired();
    }
}
