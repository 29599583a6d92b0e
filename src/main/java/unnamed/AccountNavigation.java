/*
 * Runs one of three navigation actions chosen by kind when invoked as a no-argument function. It
 * first writes the shared loading state, then navigates to a route, and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountNavigation implements Function0 {
   public final byte kind;
   public final AppNavController navigation;
   public final MutableState loading;

   public AccountNavigation(AppNavController navigation, MutableState loading, byte kind) {
      this.kind = kind;
      this.navigation = navigation;
      this.loading = loading;
   }

   public final Object invoke() {
      byte kind = this.kind;
      MutableState loading = this.loading;
      AppNavController navigation = this.navigation;
      // Kind 0 writes null and kind 1 writes Boolean.FALSE before opening the account route. Every
      // other kind writes false and opens the general section of settings.
      switch (kind) {
         case 0:
            loading.setValue(null);
            navigation.navigate("account");
            return Unit.INSTANCE;
         case 1:
            loading.setValue(Boolean.FALSE);
            navigation.navigate("account");
            return Unit.INSTANCE;
         default:
            loading.setValue(false);
            navigation.navigate("settings?section=general");
            return Unit.INSTANCE;
      }
   }
}
