package nl.adaptivity.xmlutil.dom2.impl;

import nl.adaptivity.xmlutil.dom2.Attr;

/** xmlutil's own DOM element (newer than the served 0.91.3, which lacks it): its attribute text lambda. */
public final class AbstractElement {
    private AbstractElement() {
    }

    /** An attribute as it is written in the element's text: name="value". */
    public static String a(Attr attr) {
        return attr.getName() + "=\"" + attr.getValue() + "\"";
    }
}
