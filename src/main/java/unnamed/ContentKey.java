package unnamed;

/**
 * A context menu's colours (Compose keeps its ContextMenuColors internal): background, text and
 * icon, and text and icon when disabled, as packed colour values.
 */
public final class ContentKey {
    public final long backgroundColor;
    public final long textColor;
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;
    /** The separator is drawn in the icon colour. */
    public final long color;

    public ContentKey(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
        this.color = iconColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContentKey)) return false;
        ContentKey o = (ContentKey) other;
        return backgroundColor == o.backgroundColor && textColor == o.textColor && iconColor == o.iconColor
                && disabledTextColor == o.disabledTextColor && disabledIconColor == o.disabledIconColor;
    }

    @Override
    public int hashCode() {
        int h = Long.hashCode(backgroundColor);
        h = 31 * h + Long.hashCode(textColor);
        h = 31 * h + Long.hashCode(iconColor);
        h = 31 * h + Long.hashCode(disabledTextColor);
        return 31 * h + Long.hashCode(disabledIconColor);
    }
}
