/*
 * Maps hints about a file, its extension and for most kinds its media type, to an ExportFormat
 * holding a category set, a media type and a canonical extension. Each instance stores a kind byte
 * fixed at construction, and detect switches on it to run one family of checks: audio (0), image
 * (1), CSS (2), JavaScript (3), RAR (4) or ZIP (any other value). Within a family, branches are
 * tried top to bottom and the first match wins; null means no branch matched. The static constants
 * supply one instance per kind.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class FormatDetector implements Detector {
    /**
     * Selects the branch in detect; any value outside 0 to 4, including negatives, falls to the
     * ZIP check.
     */
    public final byte kind;


    public static final FormatDetector CSS = new FormatDetector((byte) 2);


    public static final FormatDetector RAR = new FormatDetector((byte) 4);


    /**
     * No range check is made here, so an unexpected byte silently behaves as ZIP.
     */
    public FormatDetector(byte value) {
        kind = value;
    }


    @Override
    public final ExportFormat detect(FormatHints category) {
        switch (kind) {
            // Audio is recognised by extension only; media types are never consulted in this
            // branch.
            case 0 -> {
                FormatHints category2 = category;
                if (category2.hasFileExtension("aac") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.AAC}), MediaType2.AAC, "aac");
                } else if (category2.hasFileExtension("aiff") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.AIFF}), MediaType2.AIFF, "aiff");
                } else if (category2.hasFileExtension("flac") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.FLAC}), MediaType2.FLAC, "flac");
                } else if (category2.hasFileExtension("m4a", "m4b", "alac") == true) {
                    // Three extensions collapse to one result: "book.m4b" or "x.alac" both yield
                    // the M4A category with extension "m4a".
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.M4A}), MediaType2.M4A, "m4a");
                } else if (category2.hasFileExtension("mp3") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.MP3}), MediaType2.MP3, "mp3");
                } else if (category2.hasFileExtension("ogg", "oga") == true) {
                    // Both "ogg" and "oga" map to OGG, but the canonical extension returned is
                    // "oga", not "ogg".
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.OGG}), MediaType2.OGG, "oga");
                } else if (category2.hasFileExtension("opus") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.OPUS}), MediaType2.OPUS, "opus");
                } else if (category2.hasFileExtension("wav") == true) {
                    // WAV, and WEBM below, take their category from StrategyInstance rather than
                    // Group2, unlike the other audio formats.
                    return new ExportFormat(ArraysKt.toSet(new Category[]{StrategyInstance.WAV}), MediaType2.WAV, "wav");
                } else if (category2.hasFileExtension("webm") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{StrategyInstance.WEBM}), MediaType2.WEBM, "webm");
                } else {
                    return null;
                }
            }
            // Image branches accept a match on either extension or media type, so order matters:
            // an extension "png" with media type "image/gif" passes avif and bmp, then matches the
            // gif test through its media type and returns GIF before PNG is tried.
            case 1 -> {
                FormatHints category3 = category;
                if (category3.hasFileExtension("avif") == true || category3.hasMediaType("image/avif") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.AVIF}), MediaType2.AVIF, "avif");
                } else if (category3.hasFileExtension("bmp", "dib") == true || category3.hasMediaType("image/bmp", "image/x-bmp") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.BMP}), MediaType2.BMP, "bmp");
                } else if (category3.hasFileExtension("gif") == true || category3.hasMediaType("image/gif") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.GIF}), MediaType2.GIF, "gif");
                } else if (category3.hasFileExtension("jpg", "jpeg", "jpe", "jif", "jfif", "jfi") == true || category3.hasMediaType("image/jpeg") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.JPEG}), MediaType2.JPEG, "jpg");
                } else if (category3.hasFileExtension("jxl") == true || category3.hasMediaType("image/jxl") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.JXL}), MediaType2.JXL, "jxl");
                } else if (category3.hasFileExtension("png") == true || category3.hasMediaType("image/png") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.PNG}), MediaType2.PNG, "png");
                } else if (category3.hasFileExtension("tiff", "tif") == true || category3.hasMediaType("image/tiff", "image/tiff-fx") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{StrategyInstance.TIFF}), MediaType2.TIFF, "tiff");
                } else if (category3.hasFileExtension("webp") == true || category3.hasMediaType("image/webp") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{StrategyInstance.WEBP}), MediaType2.WEBP, "webp");
                } else {
                    return null;
                }
            }
            case 2 -> {
                FormatHints category4 = category;
                if (category4.hasFileExtension("css") == true || category4.hasMediaType("text/css") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.CSS}), MediaType2.CSS, "css");
                } else {
                    return null;
                }
            }
            case 3 -> {
                FormatHints category5 = category;
                // Either JavaScript media type is accepted, and the result uses MediaType2.JS.
                if (category5.hasFileExtension("js") == true || category5.hasMediaType("text/javascript") == true || category5.hasMediaType("application/javascript") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{Group2.JAVASCRIPT}), MediaType2.JS, "js");
                } else {
                    return null;
                }
            }
            case 4 -> {
                FormatHints category6 = category;
                // RAR is recognised by its extension or any of three media types.
                if (category6.hasFileExtension("rar") == true || category6.hasMediaType("application/vnd.rar") == true || category6.hasMediaType("application/x-rar") == true || category6.hasMediaType("application/x-rar-compressed") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{StrategyInstance.RAR}), MediaType2.RAR, "rar");
                } else {
                    return null;
                }
            }
            // The media type is tested before the extension, but since either one suffices the
            // order does not change the result.
            default -> {
                FormatHints category7 = category;
                if (category7.hasMediaType("application/zip") == true || category7.hasFileExtension("zip") == true) {
                    return new ExportFormat(ArraysKt.toSet(new Category[]{StrategyInstance.ZIP}), MediaType2.ZIP, "zip");
                } else {
                    return null;
                }
            }
        }
    }


    /**
     * These constants only call the constructor, so declaring them after detect has no effect on
     * behaviour.
     */
    public static final FormatDetector AUDIO = new FormatDetector((byte) 0);
    public static final FormatDetector IMAGE = new FormatDetector((byte) 1);




    public static final FormatDetector JAVASCRIPT = new FormatDetector((byte) 3);


    public static final FormatDetector ZIP = new FormatDetector((byte) 5);

}
