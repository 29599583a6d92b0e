/*
 * Provides composable helpers built on the Composer's restart-group protocol: a status bar tint
 * effect, a theme-attribute icon, a popup-backed expandable section and a surface wrapper. Each
 * helper opens a restart group and builds dirty flags from the incoming changed bits plus the
 * Composer's own change checks. It then runs or skips its body, and when the group closes it
 * registers a lambda that re-invokes it with the original arguments. Remembered values are rebuilt
 * only when an input they capture is flagged as changed, or when the slot still holds
 * Composer.Empty.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import android.content.Context;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ComposeThemeHelpers {
   /**
    * 0x1e is even, so the first flag is true; ExpandableSection passes these options to every
    * popup it shows.
    */
   public static final DialogOptions DefaultOptions = new DialogOptions((0x1e & 1) == 0, SecurePolicy.Inherit, true, 0);

   public static final void StatusBarTint(Resource statusBarDark, Object tint, Composer composer, int changed) {
      composer.startRestartGroup(1904307118);
      // Unlike the other helpers, both change checks run whatever the caller's bits say, and the
      // caller's changed value is OR'ed in unmasked.
      int dirty = (composer.changed(statusBarDark) ? 4 : 2) | changed | (composer.changedInstance(tint) ? 32 : 16);
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         Context activity;
         // the context is only read on API 28 and newer
         if (Build.VERSION.SDK_INT >= 28) {
            // Each branch opens and closes its own replace group with a distinct key, so the two
            // SDK paths are recorded as separate groups.
            composer.startReplaceGroup(-1009482584);
            activity = (Context)composer.consume(Dispatchers2.localContext);
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(-1009433480);
            composer.endReplaceGroup();
            activity = null;
         }

         // The remembered callback captures tint, activity and statusBarDark, so a change to any
         // of them rebuilds it; the value 4 under mask 0xe marks statusBarDark as changed.
         boolean invalid = composer.changedInstance(tint) | ((dirty & 0xe) == 4) | composer.changedInstance(activity);
         Object value = composer.rememberedValue();
         if (invalid || value == Composer.Empty) {
            value = new SwitchFunction2(tint, activity, statusBarDark, (byte)19);
            composer.updateRememberedValue(value);
         }

         AndroidViewHost.show(null, null, (Function1)value, composer, 0, 3);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart lambda receives the caller's original changed value, not dirty.
         scope.updateScope(new ComposeLambdaWrapper(statusBarDark, tint, changed, (byte)18));
      }
   }

   public static final void AttributeIcon(int styledAttr, long color, Composer composer, int changed) {
      composer.startRestartGroup(-1240244237);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = changed | (composer.changed(styledAttr) ? 4 : 2);
      } else {
         dirty = changed;
      }

      // Sets the color bits to 32 if the color changed and 16 if it did not.
      if ((changed & 0x30) == 0) {
         dirty |= composer.changed(color) ? 32 : 16;
      }

      RestartScope scope;
      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         Context context = (Context)composer.consume(Dispatchers2.localContext);
         boolean invalid = (dirty & 0xe) == 4 | composer.changed(context);
         Object resId = composer.rememberedValue();
         Object empty = Composer.Empty;
         // Resolves the attribute against the current context's theme and caches the resource id;
         // a missing attribute gives -1. The TypedArray is recycled right after its one entry is
         // read.
         if (invalid || resId == empty) {
            android.content.res.TypedArray attrs = context.obtainStyledAttributes(new int[]{styledAttr});
            resId = attrs.getResourceId(0, -1);
            attrs.recycle();
            composer.updateRememberedValue(resId);
         }

         int resourceId = ((Number)resId).intValue();
         // With no resource, nothing is drawn: the group is closed early and a callback tagged 1
         // is registered instead of the usual 0.
         if (resourceId == -1) {
            scope = composer.endRestartGroup();
            if (scope != null) {
               scope.updateScope(new AttributeIconCallback(styledAttr, color, changed, (byte)1));
            }
            return;
         }

         androidx.compose.ui.graphics.painter.Painter painter = PainterResources.painter(resourceId, composer);
         Object alpha = composer.rememberedValue();
         // The filter is rebuilt only when the color bits read 32 (changed) or when the slot is
         // still empty on first composition.
         if ((dirty & 0x70) == 32 || alpha == empty) {
            // 16L leaves the icon untinted
            if (color == 16L) {
               alpha = null;
            } else {
               alpha = new TintFilter(color, 5);
            }
            composer.updateRememberedValue(alpha);
         }

         TintFilter filter = (TintFilter)alpha;
         BoxHost.emit(IconPainting.paint(SizeModifiers.size(DefaultCardElevation.root, Dimens.iconSize), painter, null, androidx.compose.ui.layout.ContentScale.Companion.getFit(), 0.0F, filter, 22), composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new AttributeIconCallback(styledAttr, color, changed, (byte)0));
      }
   }

   public static final void ExpandableSection(Resource expanded, Object label, Function0 onToggle, Composer composer, int changed) {
      composer.startRestartGroup(-2040393164);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (((changed & 8) == 0 ? composer.changed(expanded) : composer.changedInstance(expanded)) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= ((changed & 0x40) == 0 ? composer.changed(label) : composer.changedInstance(label)) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.changedInstance(onToggle) ? 256 : 128;
      }

      // 146 is 2|16|128, the three unchanged markers. When bit 0 is clear and all three parameters
      // are unchanged, the masked value equals 146 and the second argument is false.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
         // Rebuilt when label's bits read 32, or when label was passed by instance and the
         // Composer now reports a change, or when onToggle's bits read 256.
         boolean labelChanged = (dirty & 0x70) == 32 || (dirty & 0x40) != 0 && composer.changed(label) || (dirty & 0x380) == 256;
         Object state = composer.rememberedValue();
         Object empty = Composer.Empty;
         if (labelChanged || state == empty) {
            state = new PopupStateE7(new ToggleHolderE7(new ToggleActionE7(label, onToggle, (byte)0)));
            composer.updateRememberedValue(state);
         }

         // The dismiss action wraps expanded and is rebuilt only when expanded is flagged as
         // changed.
         boolean expandedChanged = (dirty & 0xe) == 4 || (dirty & 8) != 0 && composer.changedInstance(expanded);
         Object dismiss = composer.rememberedValue();
         if (expandedChanged || dismiss == empty) {
            dismiss = new ResourceCloseE7(expanded);
            composer.updateRememberedValue(dismiss);
         }

         // The popup body is a remembered composable lambda under a fixed key, capturing label and
         // expanded.
         ComposableLambda3 body = ComposableLambdas.rememberComposableLambda(1315155414, new ComposeLambdaWrapper(label, expanded, (byte)17), composer);
         PopupHostE7.show((PopupStateE7)state, (Function0)dismiss, DefaultOptions, body, composer, 3456, 0);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SwitchedLambda(expanded, label, onToggle, changed, (byte)9));
      }
   }

   public static final void ContentSurface(Modifier modifier, ComposableLambda3 content, Composer composer, int changed) {
      composer.startRestartGroup(1392105195);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (composer.changed(modifier) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.changedInstance(content) ? 32 : 16;
      }

      if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
         // Shifting dirty left by 6 moves the content bits from 0x70 into 0x1c00 (for example, 32
         // becomes 2048), while the modifier bits stay under 0xe. 0x1b0 sets fixed bits in the two
         // slots between them, 0x30 and 0x180.
         SurfaceHost.surface(modifier, SurfaceShape.standard, content, composer, dirty << 6 & 0x1c00 | (dirty & 0xe | 0x1b0));
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SurfaceRestarter(modifier, content, changed, (byte)2));
      }
   }
}
