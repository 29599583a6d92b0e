/*
 * Builds one of three sections of the ebook reader settings screen, chosen by kind, from a
 * settings snapshot and one change callback. Kind 0 shows theme, reading flow, page turn and
 * margins. Kind 1 shows text size, font, line spacing and justification, and any other kind shows
 * the tap and volume key toggles. Each control gets a callback cached in the composer's remembered
 * slots, rebuilt only when the change callback differs or the slot is still empty. When the
 * composer says not to execute, the whole group is skipped.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ReaderSettingsContent implements Function2 {

    /**
     * 0 and 1 pick the first two sections; every other value falls through to the input section.
     */
    public final byte kind;
    public final EbookSettings state;
    public final Function1 onChange;

    public ReaderSettingsContent(EbookSettings ebookSettings, Function1 function1, byte b) {
        this.kind = b;
        this.state = ebookSettings;
        this.onChange = function1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        byte b = this.kind;
        boolean defaultRun = false;
        // Value a remembered slot holds before its first write; comparing against it tells a fresh
        // slot from a cached object.
        Object emptyMarker = Composer.Empty;
        Function1 function1 = this.onChange;
        EbookSettings ebookSettings = this.state;
        switch (b) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = (Integer) flagsArg;
                // The second argument is false only when the low two bits of flags equal 2. For
                // example, flags 6 gives false and flags 3 gives true.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    AppComponentsKt.sectionHeader("Theme", null, composer, 6, 2);
                    // Values come from the settings captured at construction. The field is final,
                    // so new settings reach this code only through a new instance.
                    ReaderTheme theme = ebookSettings.getTheme();
                    boolean themeChanged = composer.changed(function1);
                    Object themeUpdate = composer.rememberedValue();
                    // Rebuilds the theme callback when onChange is a different object, so a cached
                    // wrapper never keeps calling an older callback.
                    if (themeChanged || themeUpdate == emptyMarker) {
                        themeUpdate = new SettingChange(function1, (byte) 11);
                        composer.updateRememberedValue(themeUpdate);
                    }
                    SettingsControls.themePicker(theme, (Function1) themeUpdate, composer, 0);
                    DefaultModifier modifier = DefaultModifier.INSTANCE;
                    // The first header above passes no modifier, while this and later headers get
                    // a padded one.
                    AppComponentsKt.sectionHeader("Reading flow", Padding.padding(modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13), composer, 54, 0);
                    EnumEntries flowEntries = ReadingFlow.getEntries();
                    ReadingFlow readingFlow = ebookSettings.getLayout();
                    // Label functions capture nothing that changes, so they are created once and
                    // kept, with no changed check.
                    Object flowLabel = composer.rememberedValue();
                    if (flowLabel == emptyMarker) {
                        flowLabel = new EntryLabel((byte) 12);
                        composer.updateRememberedValue(flowLabel);
                    }
                    Function1 flowLabelFunction = (Function1) flowLabel;
                    boolean flowChanged = composer.changed(function1);
                    // Remembered values are read in the same sequence on each pass, so these
                    // blocks must keep their order. Inserting or removing one shifts which cached
                    // object every later block receives.
                    Object flowUpdate = composer.rememberedValue();
                    if (flowChanged || flowUpdate == emptyMarker) {
                        flowUpdate = new SettingChange(function1, (byte) 12);
                        composer.updateRememberedValue(flowUpdate);
                    }
                    SettingsScreens.choiceRow(flowEntries, readingFlow, flowLabelFunction, (Function1) flowUpdate, null, null, composer, 384, 48);
                    AppComponentsKt.sectionHeader("Page turn", Padding.padding(modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13), composer, 54, 0);
                    EnumEntries pageTurnEntries = PageTurn.getEntries();
                    PageTurn pageTurn = ebookSettings.getPageTurn();
                    Object pageTurnLabel = composer.rememberedValue();
                    if (pageTurnLabel == emptyMarker) {
                        pageTurnLabel = new EntryLabel((byte) 13);
                        composer.updateRememberedValue(pageTurnLabel);
                    }
                    Function1 pageTurnLabelFunction = (Function1) pageTurnLabel;
                    boolean pageTurnChanged = composer.changed(function1);
                    Object pageTurnUpdate = composer.rememberedValue();
                    if (pageTurnChanged || pageTurnUpdate == emptyMarker) {
                        pageTurnUpdate = new SettingChange(function1, (byte) 13);
                        composer.updateRememberedValue(pageTurnUpdate);
                    }
                    SettingsScreens.choiceRow(pageTurnEntries, pageTurn, pageTurnLabelFunction, (Function1) pageTurnUpdate, null, null, composer, 384, 48);
                    float margins = ebookSettings.getMargins();
                    // The margins slider spans 0.5 to 2.0.
                    ClosedFloatingPointRange<Float> marginsRange = RangesKt.rangeTo(0.5f, 2.0f);
                    // Shows one decimal and a multiplication sign, so 1.5 becomes "1.5×".
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    String marginsText = String.format("%.1f\u00d7", Arrays.copyOf(new Object[]{Float.valueOf(ebookSettings.getMargins())}, 1));
                    boolean marginsChanged = composer.changed(function1);
                    Object marginsUpdate = composer.rememberedValue();
                    if (marginsChanged || marginsUpdate == emptyMarker) {
                        marginsUpdate = new SettingChange(function1, (byte) 14);
                        composer.updateRememberedValue(marginsUpdate);
                    }
                    SettingsControls.LabeledSlider("Margins", margins, marginsRange, marginsText, null, (Function1) marginsUpdate, composer, 6, 16);
                } else {
                    // On this path none of the reads, remember blocks or controls above run.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int flags = (Integer) flagsArg;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    float textSize = ebookSettings.getFontSize();
                    // The text size slider spans 70 to 200, and its label is built by StringFormat
                    // from the size and "%".
                    ClosedFloatingPointRange<Float> textSizeRange = RangesKt.rangeTo(70.0f, 200.0f);
                    String textSizeText = StringFormat.format(ebookSettings.getFontSize(), "%");
                    boolean textSizeChanged = composer.changed(function1);
                    Object textSizeUpdate = composer.rememberedValue();
                    if (textSizeChanged || textSizeUpdate == emptyMarker) {
                        textSizeUpdate = new SettingChange(function1, (byte) 27);
                        composer.updateRememberedValue(textSizeUpdate);
                    }
                    SettingsControls.LabeledSlider("Text size", textSize, textSizeRange, textSizeText, null, (Function1) textSizeUpdate, composer, 6, 16);
                    AppComponentsKt.sectionHeader("Font", Padding.padding(DefaultModifier.INSTANCE, 0.0f, 6.0f, 0.0f, 0.0f, 13), composer, 54, 0);
                    EnumEntries fontEntries = ReaderFont.getEntries();
                    ReaderFont font = ebookSettings.getFont();
                    Object fontLabel = composer.rememberedValue();
                    if (fontLabel == emptyMarker) {
                        fontLabel = new EntryLabel((byte) 23);
                        composer.updateRememberedValue(fontLabel);
                    }
                    Function1 fontLabelFunction = (Function1) fontLabel;
                    boolean fontChanged = composer.changed(function1);
                    Object fontUpdate = composer.rememberedValue();
                    if (fontChanged || fontUpdate == emptyMarker) {
                        fontUpdate = new SettingChange(function1, (byte) 8);
                        composer.updateRememberedValue(fontUpdate);
                    }
                    SettingsScreens.choiceRow(fontEntries, font, fontLabelFunction, (Function1) fontUpdate, null, null, composer, 384, 48);
                    float lineSpacing = ebookSettings.getLineHeight();
                    // Line spacing spans 1.0 to 2.2, and its label keeps one decimal, so 1.4 shows
                    // as "1.4".
                    ClosedFloatingPointRange<Float> lineSpacingRange = RangesKt.rangeTo(1.0f, 2.2f);
                    String lineSpacingText = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(ebookSettings.getLineHeight())}, 1));
                    boolean lineSpacingChanged = composer.changed(function1);
                    Object lineSpacingUpdate = composer.rememberedValue();
                    if (lineSpacingChanged || lineSpacingUpdate == emptyMarker) {
                        lineSpacingUpdate = new SettingChange(function1, (byte) 9);
                        composer.updateRememberedValue(lineSpacingUpdate);
                    }
                    SettingsControls.LabeledSlider("Line spacing", lineSpacing, lineSpacingRange, lineSpacingText, null, (Function1) lineSpacingUpdate, composer, 6, 16);
                    boolean justify = ebookSettings.getJustify();
                    boolean justifyChanged = composer.changed(function1);
                    Object justifyUpdate = composer.rememberedValue();
                    if (justifyChanged || justifyUpdate == emptyMarker) {
                        justifyUpdate = new SettingChange(function1, (byte) 10);
                        composer.updateRememberedValue(justifyUpdate);
                    }
                    // Justify is a switch row with null where the rows in the last section pass a
                    // description text.
                    AppComponentsKt.settingRow(6, 56, composer, null, "Justify text", null, (Function1) justifyUpdate, justify, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = (Integer) flagsArg;
                // defaultRun is always false here, so this test matches the other two cases: true
                // unless the low two bits of flags equal 2.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2 ? true : defaultRun)) {
                    boolean tapToTurn = ebookSettings.getTapToTurn();
                    boolean tapChanged = composer.changed(function1);
                    Object tapUpdate = composer.rememberedValue();
                    if (tapChanged || tapUpdate == emptyMarker) {
                        tapUpdate = new SettingChange(function1, (byte) 7);
                        composer.updateRememberedValue(tapUpdate);
                    }
                    // Both rows in this section pass the same leading int arguments and a
                    // description under the title.
                    AppComponentsKt.settingRow(24582, 40, composer, null, "Tap to turn pages",
                            "Tap the left or right side to turn. Off by default, as on the web; the centre always shows the controls.",
                            (Function1) tapUpdate, tapToTurn, false);
                    // Each toggle caches its own callback with its own byte tag, so a new toggle
                    // needs its own remember block rather than sharing one.
                    boolean volumeKeys = ebookSettings.getVolumeKeys();
                    boolean volumeChanged = composer.changed(function1);
                    Object volumeUpdate = composer.rememberedValue();
                    if (volumeChanged || volumeUpdate == emptyMarker) {
                        volumeUpdate = new SettingChange(function1, (byte) 17);
                        composer.updateRememberedValue(volumeUpdate);
                    }
                    AppComponentsKt.settingRow(24582, 40, composer, null, "Volume buttons turn pages",
                            "Android only. Volume down goes forward.", (Function1) volumeUpdate, volumeKeys, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
