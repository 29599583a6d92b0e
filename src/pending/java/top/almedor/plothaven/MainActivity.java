package top.almedor.plothaven;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ComposeHost;
import unnamed.CoroutineFinisher;
import unnamed.EdgeToEdgeSupport;
import unnamed.Padding;
import unnamed.PermissionCallback;
import unnamed.ResourceLoader;
import unnamed.UiHelpersKt;
import unnamed.ValueMapper;

public final class MainActivity extends BaseActivity {
  public static final int INITIAL_VALUE = 0;

  /**
   * Holds the last "open" extra from a new intent. It starts as null, and intents without the
   * extra never overwrite it.
   */
  public final MutableStateFlow openRequest = StateFlowKt.MutableStateFlow(null);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BarStyle statusBarStyle = new BarStyle(0, 0, 2, new ValueMapper((byte) 4));
    BarStyle navigationBarStyle = new BarStyle(0, 0, 2, new ValueMapper((byte) 4));
    EdgeToEdgeSupport.apply(this, statusBarStyle, navigationBarStyle);
    ComposeHost.setContent(this, Padding.mainContent);
    // POST_NOTIFICATIONS is a runtime permission only from API 33. It is asked for only when
    // notifications are enabled in the preferences.
    if (Build.VERSION.SDK_INT >= 33 && UiHelpersKt.getAppContainer(this).preferences.current().notificationsEnabled) {
      // 0 is PackageManager.PERMISSION_GRANTED.
      if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
        PermissionCallback permissionCallback = new PermissionCallback((byte) 6);
        CoroutineFinisher finisher = new CoroutineFinisher((byte) 21);
        ResourceLoader resourceLoader = this.resourceLoader;
        resourceLoader.getClass();
        // The counter gives every registration a distinct key, for example "activity_rq#0" and
        // then "activity_rq#1".
        String requestName = "activity_rq#" + this.requestCounter.getAndIncrement();
        resourceLoader.register(requestName, this, permissionCallback, finisher).launch("android.permission.POST_NOTIFICATIONS");
      }
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    intent.getClass();
    super.onNewIntent(intent);
    String file = intent.getStringExtra("open");
    if (file != null) this.openRequest.setValue(file);
  }
}
