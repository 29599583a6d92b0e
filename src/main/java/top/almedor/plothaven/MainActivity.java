/*
 * Hosts the Compose UI with edge-to-edge dark system bars, and on API 33 and up asks for
 * notification permission when the app's auto-update setting is on. Later intents carrying an
 * "open" string extra are pushed into openRequest for observers to react to.
 */
package top.almedor.plothaven;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AppContainerAccessKt;
import unnamed.ComposeHost;
import unnamed.CoroutineFinisher;
import unnamed.Padding;
import unnamed.UiHelpersKt;

public final class MainActivity extends ComponentActivity {
  public static final int INITIAL_VALUE = 0;

  /**
   * Starts null; a StateFlow skips a value equal to its current one, so sending the same "open"
   * string twice in a row reaches collectors only once.
   */
  public final MutableStateFlow openRequest = StateFlowKt.MutableStateFlow(null);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SystemBarStyle statusBarStyle = SystemBarStyle.Companion.dark(0);
    SystemBarStyle navigationBarStyle = SystemBarStyle.Companion.dark(0);
    EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
    ComposeHost.setContent(this, Padding.mainContent);
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
    // request.
    if (Build.VERSION.SDK_INT >= 33 && AppContainerAccessKt.getAppContainer(this).getAppHost().current().getAutoUpdateApp()) {
      if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
        CoroutineFinisher finisher = new CoroutineFinisher((byte) 21);
        // registerForActivityResult keys every registration "activity_rq#" plus a counter.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), finisher).launch("android.permission.POST_NOTIFICATIONS");
      }
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    // Fails fast with a NullPointerException on a null intent.
    intent.getClass();
    super.onNewIntent(intent);
    String file = intent.getStringExtra("open");
    if (file != null) this.openRequest.setValue(file);
  }
}
