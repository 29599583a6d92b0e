/*
 * Text view subclass adding mutable editing, transformation and last-update-time fields.
 */
package unnamed;

public final class ExtendedTextState extends BaseTextView {
    public boolean isEditing;
    public android.text.method.TransformationMethod transformation;
    public long lastUpdateTime;
}
