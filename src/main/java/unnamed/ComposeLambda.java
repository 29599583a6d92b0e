/*
 * Packs the arguments of one of two composable calls so the call can be replayed later as a
 * two-argument function. The constructor used sets kind. The first constructor gives kind 1 and
 * routes invoke to TextFieldHelper.textFieldRow. The second gives kind 0 and routes to
 * AppComponentsKt.settingsItem. The shared Object fields state and body hold different types per
 * kind and are cast back in invoke, while the first invoke argument is taken as the Composer.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
   /**
    * Selects the target call in invoke: 0 for settingsItem, any other value for textFieldRow.
    */
   public final byte kind;
   public final String name;
   public final Function0 content;
   public final Object state;
   public final ImageVector owner;
   public final boolean flag;
   public final Object body;
   public final int changed;
   public final byte flags;

   public ComposeLambda(ImageVector owner, String name, Function0 content, boolean flag, ColorValue state, Function2 body, int changed, int flags) {
      this.kind = 1;
      this.owner = owner;
      this.name = name;
      this.content = content;
      this.flag = flag;
      this.state = state;
      this.body = body;
      this.changed = changed;
      // Only the low eight bits of flags are kept, so a value of 256 would be stored as 0.
      this.flags = (byte) flags;
   }

   public ComposeLambda(String name, Function0 content, Modifier state, ImageVector owner, boolean flag, ImageVector body, int changed, int flags) {
      this.kind = 0;
      this.name = name;
      this.content = content;
      this.state = state;
      this.owner = owner;
      this.flag = flag;
      this.body = body;
      this.changed = changed;
      this.flags = (byte) flags;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0: {
            Modifier state = (Modifier) this.state;
            ImageVector body = (ImageVector) this.body;
            Composer composer = (Composer) p1;
            // ORs 1 into the stored changed mask, then passes it through
            // Composer.updateChangedFlags before the replayed call; the other branch repeats this
            // step.
            int changed = Composer.updateChangedFlags(this.changed | 1);
            AppComponentsKt.settingsItem(this.name, this.content, state, this.owner, this.flag, body, composer, changed, this.flags);
            return Unit.INSTANCE;
         }
         default: {
            ColorValue state = (ColorValue) this.state;
            Function2 body = (Function2) this.body;
            Composer composer = (Composer) p1;
            int changed = Composer.updateChangedFlags(this.changed | 1);
            TextFieldHelper.textFieldRow(this.owner, this.name, this.content, this.flag, state, body, composer, changed, this.flags);
            return Unit.INSTANCE;
         }
      }
   }
}
