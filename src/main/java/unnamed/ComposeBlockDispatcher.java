/*
 * Serves as one Function3 whose byte kind selects one of many small composable blocks: two custom
 * layout measure steps that trim an inset from the child's reported size, and many UI bodies that
 * draw a label, icon card, header, title bar or divider. The three invoke arguments mean different
 * things per kind: scope, measurable and constraints for the layout kinds, and content, Composer
 * and changed flags for the UI kinds. Every UI kind asks the Composer whether to run, and calls
 * skipToGroupEnd instead of emitting when it declines. Kind is fixed at construction, so one
 * instance always runs the same block.
 */
package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeBlockDispatcher implements Function3 {
   /**
    * Chooses the block that invoke runs; it is set once in the constructor and never changes.
    */
   public final byte kind;

   public ComposeBlockDispatcher(byte kind) {
      this.kind = kind;
   }

   // Each kind is a separate composable block; the switch picks which one runs.
   @Override
   public final Object invoke(Object content, Object composer, Object changed) {
      // Read for every kind but used only by kinds 16, 19 and 21, as the start of their modifier
      // chains.
      DefaultCardElevation root = DefaultCardElevation.root;
      switch (kind) {
         case 0: {
            MeasuringScope scope = (MeasuringScope)content;
            MeasurableChild measurable = (MeasurableChild)composer;
            PackedConstraints constraints = (PackedConstraints)changed;
            // The inset is the scope's pixel rounding of 10; if that gives 20, doubleInset is 40.
            int inset = scope.roundToPx(10.0F);
            int doubleInset = inset * 2;
            // The child is measured with doubleInset passed as the first offset argument, and the
            // layout then reports width minus doubleInset. With an inset of 20, a child measured
            // 200 wide yields a 160-wide layout at the child's full height.
            PlacedChild placed = measurable.measure(ConstraintsFactory.offset(doubleInset, constraints.value, 0));
            // PlaceableLayoutBlock gets the placed child and a single inset; its trailing tag is 1
            // here and 0 in kind 1.
            return MeasuringScope.layout(scope, placed.width - doubleInset, placed.height, new PlaceableLayoutBlock(placed, inset, (byte)1));
         }
         case 1: {
            MeasuringScope scope = (MeasuringScope)content;
            MeasurableChild measurable = (MeasurableChild)composer;
            PackedConstraints constraints = (PackedConstraints)changed;
            int inset = scope.roundToPx(10.0F);
            int doubleInset = inset * 2;
            // Mirrors kind 0 on the other axis: doubleInset goes to the third offset argument and
            // is subtracted from the reported height. With an inset of 20, a 100-high child
            // reports 60.
            PlacedChild placed = measurable.measure(ConstraintsFactory.offset(0, constraints.value, doubleInset));
            return MeasuringScope.layout(scope, placed.width, placed.height - doubleInset, new PlaceableLayoutBlock(placed, inset, (byte)0));
         }
         case 2: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            // The body runs only if shouldExecute agrees, given bit 0 of flags and whether the
            // bits under 0x11 differ from 16. Flags of 16 pass false as the second argument, while
            // 0 or 17 pass true. Every plain UI kind below uses the same test.
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               // Unlike the other labels, this one passes titleStyle and a different trailing
               // mask.
               TextStyle style = StringResources.titleStyle;
               ActionButton.label("Restore from a backup", null, ColorPalette.link, 0L, 0L, null, 0L, 0, false, 0, 0, style, ui, 6, 0, 131066);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 3: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               // An empty-state card with the download icon, a title and a one-sentence hint;
               // kinds 14, 15, 18 and 27 use the same call shape with other icons and texts.
               AppComponentsKt.titledIconCard(EffectHost.downloadIcon(), "No downloads yet", "Chapters you save for offline reading appear here. Use the download button on any chapter.", null, null, ui, 432, 24);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 4: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Restore", null, ColorPalette.link, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 5: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Cancel", null, ColorPalette.neutral, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 6: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Done", null, ColorPalette.link, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 7: {
            Function2 function = (Function2)content;
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            // When the bits under mask 6 are clear, the Composer is asked whether the function
            // instance changed, and 4 (changed) or 2 (unchanged) is recorded. Example: flags 16
            // with an unchanged function becomes 18, and 18 masked by 0x13 is still 18, so the
            // second shouldExecute argument is false.
            if ((flags & 6) == 0) {
               flags |= ui.changedInstance(function) ? 4 : 2;
            }
            if (ui.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
               // Only the bits under 0xe, which include the 4-or-2 marker just set, are forwarded
               // to the child as its flags.
               function.invoke(ui, flags & 0xe);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         // Kinds 8 and 9 draw nothing, but they still call skipToGroupEnd when shouldExecute
         // returns false, as the other kinds do.
         case 8:
         case 9: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (!ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 10: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Remove", null, ColorPalette.danger, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 11: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Cancel", null, ColorPalette.neutral, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 12: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Remove", null, ColorPalette.danger, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 13: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Cancel", null, ColorPalette.neutral, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 14: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               AppComponentsKt.titledIconCard(UiHelpersKt.getGridViewIcon(), "No series yet", "Books with series information are grouped here automatically.", null, null, ui, 432, 24);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 15: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               AppComponentsKt.titledIconCard(JsonUtils.personIcon(), "No authors yet", "Authors appear as you add books.", null, null, ui, 432, 24);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 16: {
            ContentKey key = (ContentKey)content;
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            // Uses the same 4-or-2 marking as kind 7, but through changed rather than
            // changedInstance.
            if ((flags & 6) == 0) {
               flags |= ui.changed(key) ? 4 : 2;
            }
            if (ui.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
               // Draws a full-width strip Dimens.dividerThickness high, filled with the key's
               // color in a rectangle shape. The modifiers are applied in order: padding with
               // Dimens.dividerPadding, full width, height, then background.
               BoxHost.emit(BackgroundModifiers.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(Padding.paddingSymmetric(root, 0.0F, Dimens.dividerPadding, 1), 1.0F), Dimens.dividerThickness), key.color, RectangleShapeKt.getRectangleShape()), ui, 0);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         // Kind 17 returns at once without touching the Composer or any argument.
         case 17:
            return Unit.INSTANCE;
         case 18: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               AppComponentsKt.titledIconCard(ControlStates.searchIcon(), "Find your next series", "Search a title across your sources, or browse what's popular.", null, null, ui, 432, 24);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 19: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               // The header's padding is built from root, and only the second of its four float
               // values is non-zero (12).
               AppComponentsKt.sectionHeader("All series", Padding.each(root, 0.0F, 12.0F, 0.0F, 0.0F, 13), ui, 54, 0);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 20: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               AppComponentsKt.titleBar("Migrate source", null, null, ui, 6, 6);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 21: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               TextStyle style = StringResources.bodyStyle;
               long color = ColorPalette.subdued;
               // A subdued hint in body style, padded symmetrically with 16 in the second float
               // slot; its trailing masks differ from the plain labels'.
               ActionButton.label("Choose sources to find another edition.", Padding.paddingSymmetric(root, 0.0F, 16.0F, 1), color, 0L, 0L, null, 0L, 0, false, 0, 0, style, ui, 54, 0, 131064);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 22: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               AppComponentsKt.titleBar("Review migration", null, null, ui, 6, 6);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         // Kinds 23 and 24 share one Try again label.
         case 23:
         case 24: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Try again", null, ColorPalette.link, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 25: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Migrate", null, ColorPalette.link, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 26: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Cancel", null, ColorPalette.neutral, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 27: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               AppComponentsKt.titledIconCard(ControlStates.searchIcon(), "Search your library", "Books and saved comics on this device. To find new series, search sources in Discover.", null, null, ui, 432, 24);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 28: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Continue", null, ColorPalette.link, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         // Any kind without its own case, which means 29 and up or any negative byte, shows Not
         // now in the neutral color.
         default: {
            Composer ui = (Composer)composer;
            int flags = (Integer)changed;
            if (ui.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
               ActionButton.label("Not now", null, ColorPalette.neutral, 0L, 0L, null, 0L, 0, false, 0, 0, null, ui, 6, 0, 262138);
            } else {
               ui.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
