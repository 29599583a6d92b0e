/*
 * Keeps a Toolbar in step with a bit mask of display options and the drawables and texts stored in
 * the fields below. setDisplayOptions compares the new mask with the old one and touches only the
 * parts whose bits changed. Bit 4 drives the navigation icon and its description, bits 1 and 2 the
 * logo, bit 8 the title and subtitle, and bit 16 the custom view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDecorAdapter implements ToolbarDecoration {
    public Toolbar toolbar;
    public int displayOptions = 0;
    public int defaultNavigationDescriptionRes = 0;

    /**
     * With bit 2 clear the logo is removed. With bits 2 and 1 set the logo is used, falling back
     * to icon when it is null. With bit 2 alone the icon is used.
     */
    public final void updateLogo() {
        int i = this.displayOptions;
        Drawable drawable;
        if ((i & 2) != 0) {
            if ((i & 1) != 0) {
                drawable = this.logo;
                if (drawable == null) {
                    drawable = this.icon;
                }
            } else {
                drawable = this.icon;
            }
        } else {
            drawable = null;
        }
        this.toolbar.setLogo(drawable);
    }

    public final void updateNavigationContentDescription() {
        if ((this.displayOptions & 4) != 0) {
            // An empty or null description falls back to the default string resource. Nothing
            // changes while bit 4 is clear.
            if (TextUtils.isEmpty(this.navigationDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavigationDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }

    public final void setDisplayOptions(int i) {
        View view;
        int i2 = this.displayOptions;
        // XOR leaves only the bits that changed. Example: old 10 (8|2) and new 6 (4|2) give 12, so
        // the navigation and title parts are updated and the logo is not.
        int i3 = i ^ i2;
        // The new mask is stored before any update, because updateLogo and
        // updateNavigationContentDescription read the field rather than the argument.
        this.displayOptions = i;
        if (i3 != 0) {
            if ((i3 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavigationContentDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    Drawable drawable = this.navigationIcon;
                    // A null navigationIcon falls back to defaultNavigationIcon.
                    if (drawable == null) {
                        drawable = this.defaultNavigationIcon;
                    }
                    this.toolbar.setNavigationIcon(drawable);
                } else {
                    this.toolbar.setNavigationIcon((Drawable) null);
                }
            }
            if ((i3 & 3) != 0) {
                updateLogo();
            }
            if ((i3 & 8) != 0) {
                if ((i & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle((CharSequence) null);
                    this.toolbar.setSubtitle((CharSequence) null);
                }
            }
            // The custom view is added or removed only when bit 16 changed and a view is set.
            // Calling this twice with the same value changes nothing, because the XOR is zero.
            if ((i3 & 16) == 0 || (view = this.customView) == null) {
                return;
            }
            if ((i & 16) != 0) {
                this.toolbar.addView(view);
            } else {
                this.toolbar.removeView(view);
            }
        }
    }

    public ViewHolderState actionMenuPresenter;
    public boolean menuInflated;
    public Drawable navigationIcon;
    public CharSequence navigationDescription;
    public CharSequence subtitle;
    public View customView;
    public Drawable defaultNavigationIcon;
    public Drawable logo;
    public Drawable icon;
    public boolean titleEnabled;
    public Window.Callback windowCallback;
    public CharSequence title;
}
