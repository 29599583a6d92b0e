/*
 * Builds URLs and CSS or HTML text from its owner ReaderStateSnapshot, chosen by kind. Kinds 0 to
 * 3 resolve URLs: kind 0 gives the readium-css folder under the owner's baseUrl, and kinds 1 to 3
 * give three stylesheet files under the owner's cssBaseUrl value. Kind 4 returns a list of CSS
 * rules, with one @font-face block per font face of every family. When googleFonts is non-empty,
 * that list also starts with an @import of the Google Fonts stylesheet. Any other kind returns
 * preload link tags for font sources.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class FontFaceCssProvider implements Function0 {
    public final byte kind;
    public final ReaderStateSnapshot owner;

    public FontFaceCssProvider(ReaderStateSnapshot owner, byte kind) {
        this.kind = (byte) kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        ReaderStateSnapshot owner = this.owner;
        switch(kind) {
            case 0: {
                Entry2 baseUrl = owner.baseUrl;
                String folder = owner.config.layout.folder;
                // Appends the layout folder and a slash when folder is non-null; for example,
                // folder rtl gives readium/readium-css/rtl/, and null gives readium/readium-css/.
                Entry2 path = Lock.parseUrl("readium/readium-css/".concat(folder != null ? folder.concat("/") : ""));
                path.getClass();
                return baseUrl.resolve(path);
            }
            case 1: {
                // Resolves the file name against the owner's cssBaseUrl value rather than the raw
                // baseUrl.
                Entry2 cssBase = (Entry2) owner.cssBaseUrl.getValue();
                Entry2 path = Lock.parseUrl("ReadiumCSS-before.css");
                path.getClass();
                return cssBase.resolve(path);
            }
            case 2: {
                Entry2 cssBase = (Entry2) owner.cssBaseUrl.getValue();
                Entry2 path = Lock.parseUrl("ReadiumCSS-after.css");
                path.getClass();
                return cssBase.resolve(path);
            }
            case 3: {
                Entry2 cssBase = (Entry2) owner.cssBaseUrl.getValue();
                Entry2 path = Lock.parseUrl("ReadiumCSS-default.css");
                path.getClass();
                return cssBase.resolve(path);
            }
            case 4: {
                List result = CollectionsKt.createListBuilder();
                Iterable families = owner.fontFamilies;
                ArrayList faces = new ArrayList<>();
                // Flattens the font faces of every family into one list before any rules are
                // generated.
                for (FontFamilyDeclaration family : (Iterable<FontFamilyDeclaration>) families) {
                    CollectionsKt.c(family.fontFaces, faces);
                }

                ArrayList declarations = new ArrayList<>(CollectionsKt.j(faces));
                for (FontFaceSources face : (ArrayList<FontFaceSources>) faces) {
                    // A fresh resolver is made for each face; it maps each source path to an
                    // Entry2 URL.
                    ReceiverDispatchFunction urlResolver = new ReceiverDispatchFunction(owner, (byte) 15);
                    face.getClass();
                    Map properties = MapsKt.createMapBuilder();
                    // Every generated rule uses the family name OpenDyslexic, whichever family the
                    // face came from.
                    properties.put("font-family", "\"OpenDyslexic\"");
                    Iterable sources = face.sources;
                    ArrayList urls = new ArrayList<>(CollectionsKt.j(sources));
                    for (FontSource source : (Iterable<FontSource>) sources) {
                        urls.add((Entry2) urlResolver.invoke(source.path));
                    }

                    // Joins the resolved URLs with a comma and a space, each rendered through the
                    // SwitchFunction transform, into the src value.
                    properties.put("src", CollectionsKt.l(urls, ", ", null, null, new SwitchFunction((byte) 14), 30));
                    Map builtProperties = MapsKt.build(properties);
                    ArrayList lines = new ArrayList<>(builtProperties.size());
                    for (Map.Entry entry : (Set<Map.Entry>) builtProperties.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        // Each property becomes a key: value; line, and the lines are joined with
                        // spaces inside one @font-face block.
                        lines.add(key + ": " + value + ";");
                    }

                    declarations.add("@font-face { " + CollectionsKt.l(lines, " ", null, null, null, 62) + " }");
                }

                result.addAll(declarations);
                // The import goes in at index 0 so that it comes before every @font-face rule,
                // because CSS requires @import rules first.
                if (!owner.googleFonts.isEmpty()) {
                    // Family names are joined with a vertical bar into one family query parameter;
                    // for example, families A and B give family=A|B before URL encoding.
                    String familyParam = CollectionsKt.l(owner.googleFonts, "|", null, null, ValueConverter.STRING_CONVERTER, 30);
                    Uri uri = Uri.parse("https://fonts.googleapis.com/css");
                    uri.getClass();
                    String importUrl = uri.buildUpon().appendQueryParameter("family", familyParam).build().toString();
                    importUrl.getClass();
                    result.add(0, "@import url('" + importUrl + "');");
                }

                return CollectionsKt.build(result);
            }
            default: {
                Iterable families = owner.fontFamilies;
                ArrayList faces = new ArrayList<>();
                for (FontFamilyDeclaration family : (Iterable<FontFamilyDeclaration>) families) {
                    CollectionsKt.c(family.fontFaces, faces);
                }

                ArrayList links = new ArrayList<>();
                for (FontFaceSources face : (ArrayList<FontFaceSources>) faces) {
                    ReceiverDispatchFunction urlResolver = new ReceiverDispatchFunction(owner, (byte) 16);
                    face.getClass();
                    Iterable sources = face.sources;
                    ArrayList preloaded = new ArrayList<>();
                    for (FontSource source : (Iterable<FontSource>) sources) {
                        source.getClass();
                    }

                    ArrayList tags = new ArrayList<>(CollectionsKt.j(preloaded));
                    Iterator iterator = preloaded.iterator();
                    while (iterator.hasNext()) {
                        // Each tag is a preload link with as=font and an empty crossorigin
                        // attribute that points at the resolved source URL.
                        tags.add("<link rel=\"preload\" href=\"" + urlResolver.invoke(((FontSource) iterator.next()).path)
                                + "\" as=\"font\" crossorigin=\"\" />");
                    }

                    // Adds this face's tags to the overall list returned for this kind.
                    CollectionsKt.c(tags, links);
                }

                return links;
            }
        }
    }
}
