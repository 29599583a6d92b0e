/*
 * Logs the outcome of a package install session from its status broadcast, and launches the system
 * confirmation screen when the user must approve.
 */
package top.almedor.plothaven.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class InstallResultReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    context.getClass();
    intent.getClass();
    // A missing status defaults to 1 (STATUS_FAILURE) and lands in the warning branch; 0 is
    // success and -1 is pending user action.
    int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
    switch (status) {
      case 0:
        Log.i("PlotHaven", "Update installed");
        break;
      case -1:
        Intent confirmIntent = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
        if (confirmIntent == null) break;
        confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(confirmIntent);
        break;
      default:
        String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
        Log.w("PlotHaven", "Update not installed: " + message);
        break;
    }
  }
}
