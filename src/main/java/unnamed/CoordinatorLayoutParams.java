/*
 * Layout parameters for children of a CoordinatorLayout. The XML constructor reads gravity,
 * anchor, inset, keyline and dodge settings from the styleable attributes. If a behavior class
 * name is present, it expands the name to a full class name, loads the class's constructor through
 * a per-thread cache, instantiates the class and rejects any result that is not a
 * CoordinatorLayout.Behavior. The other constructors let the superclass copy the size (and
 * margins, when given) and set the same defaults as the XML path.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Offsets that are set and read outside this class; no constructor here assigns them.
     */
    public int insetOffsetX;
    public int insetOffsetY;
    public View anchorView;
    public View dependentView;
    /**
     * In the XML constructor, true exactly when the attribute at index 3 (the behavior class name)
     * is present. The other constructors leave it false.
     */
    public boolean behaviorResolved = false;
    public int gravity;
    public int insetEdge;
    public int keyline;
    public int anchorId;
    public int anchorGravity;
    public int dodgeInsetEdges;
    public final Rect tempRect;

    public CoordinatorLayoutParams(Context context, @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);

        this.gravity = 0;
        this.insetEdge = 0;
        // -1 is also the value the XML path falls back to when these attributes are absent.
        this.keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();

        // The indices below refer to the CoordinatorLayout_Layout styleable array. The default
        // passed with each read is the value kept when the attribute is missing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, top.almedor.plothaven.R.styleable.CoordinatorLayout_Layout);
        this.gravity = typedArray.getInteger(0, 0);
        this.anchorId = typedArray.getResourceId(1, -1);
        this.insetEdge = typedArray.getInteger(2, 0);
        this.keyline = typedArray.getInteger(6, -1);
        this.anchorGravity = typedArray.getInt(5, 0);
        this.dodgeInsetEdges = typedArray.getInt(4, 0);

        // Records whether the attribute is present, whether or not its string turns out to be
        // empty.
        final boolean hasBehavior = this.behaviorResolved = typedArray.hasValue(3);

        if (hasBehavior) {
            String value = typedArray.getString(3);
            String widgetPackageName = BehaviorLookup.WIDGET_PACKAGE_NAME;
            if (!TextUtils.isEmpty(value)) {
                // A leading dot is relative to the app package: ".MyBehavior" becomes the app
                // package name followed by ".MyBehavior".
                if (value.startsWith(".")) {
                    value = context.getPackageName() + value;
                } else if (value.indexOf('.') < 0) {
                    String packageName = BehaviorLookup.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(packageName)) {
                        value = packageName + '.' + value;
                    }
                }
                try {
                    // The name-to-constructor map is per thread and created on first use, so each
                    // thread reflects on a given class name only once.
                    ThreadLocal constructorCache = BehaviorLookup.sConstructors;
                    Map behaviorConstructors = (Map) constructorCache.get();

                    if (behaviorConstructors == null) {
                        behaviorConstructors = new HashMap();
                        constructorCache.set(behaviorConstructors);
                    }

                    Constructor constructor = (Constructor) behaviorConstructors.get(value);
                    if (constructor == null) {
                        // Needs a public constructor whose parameter types match
                        // CONSTRUCTOR_PARAMS; the newInstance call below passes (context, attrs).
                        // The constructor is cached only after this lookup succeeds.
                        constructor = context.getClassLoader().loadClass(value).getConstructor(BehaviorLookup.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        behaviorConstructors.put(value, constructor);
                    }

                    // A class that loads but is not a Behavior is turned into a
                    // ClassCastException. The catch below then reports it like any other load
                    // failure.
                    if (!(constructor.newInstance(context, attrs) instanceof CoordinatorLayout.Behavior)) {
                        throw new ClassCastException();
                    }
                } catch (Exception e) {
                    // Missing classes, missing constructors, constructor exceptions and type
                    // mismatches all surface as a single RuntimeException that names the resolved
                    // class.
                    throw new RuntimeException("Could not inflate Behavior subclass " + value, e);
                }
            }
        }
        // Returns the TypedArray to its pool; it must not be read after this call.
        typedArray.recycle();
    }

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the child wraps its content in both width
        // and height.
        super(-2, -2);
        gravity = 0;
        insetEdge = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        dodgeInsetEdges = 0;
        tempRect = new Rect();
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        // Resolves to the MarginLayoutParams copy constructor, which copies size and margins. The
        // fields declared in this class are set to the defaults below rather than copied from p.
        super(p);
        gravity = 0;
        insetEdge = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        dodgeInsetEdges = 0;
        tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
        gravity = 0;
        insetEdge = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        dodgeInsetEdges = 0;
        tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        // The plain-LayoutParams superclass constructor copies only width and height.
        super(p);
        gravity = 0;
        insetEdge = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        dodgeInsetEdges = 0;
        tempRect = new Rect();
    }
}
