/*
 * Runs one of five view-related jobs for an app services object, chosen by kind. The jobs are:
 * re-laying out children that asked for layout, subscribing to system property changes, reading a
 * boolean state, listing the current locales, and recording hover time before invalidating. The
 * subscription job shares static fields on AppServices and runs its reflective setup only while
 * the static callback is unset.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ViewUpdater implements Function0 {

    public final byte kind;
    public final AppServices view;

    public ViewUpdater(AppServices appServices, byte b) {
        this.kind = b;
        this.view = appServices;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        int index = 0;
        AppServices appServices = this.view;
        switch (b) {
            case 0:
                ViewGroup viewGroup = appServices.container;
                if (viewGroup != null) {
                    int childCount = viewGroup.getChildCount();
                    // Only LayoutAwareView children with a pending layout request are touched; all
                    // other children are left alone.
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View childAt = viewGroup.getChildAt(childIndex);
                        LayoutAwareView layoutAwareView = childAt instanceof LayoutAwareView ? (LayoutAwareView) childAt : null;
                        if (layoutAwareView != null && layoutAwareView.isLayoutRequested()) {
                            // Lays the child out at its current bounds, so its position and size
                            // stay the same.
                            layoutAwareView.layout(layoutAwareView.getLeft(), layoutAwareView.getTop(), layoutAwareView.getRight(), layoutAwareView.getBottom());
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // Needs an API level above 28 and an attached view; otherwise nothing is
                // registered.
                if (Build.VERSION.SDK_INT > 28 && appServices.isAttachedToWindow()) {
                    if (AppServices.changeCallback == null) {
                        ChangeCallback changeCallback = new ChangeCallback((byte) 0);
                        // Stored before the reflective work, so a failing lookup is not retried on
                        // later calls.
                        AppServices.changeCallback = changeCallback;
                        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
                        try {
                            if (AppServices.systemPropertiesClass == null) {
                                AppServices.systemPropertiesClass = Class.forName("android.os.SystemProperties");
                            }
                            Method method = AppServices.addCallbackMethod;
                            if (method == null) {
                                // The policy is loosened only while the hidden method is looked
                                // up. The saved policy is restored after the try whether or not it
                                // threw, since every Throwable is caught.
                                StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
                                Class propertiesClass = AppServices.systemPropertiesClass;
                                method = propertiesClass != null ? propertiesClass.getDeclaredMethod("addChangeCallback", Runnable.class) : null;
                                AppServices.addCallbackMethod = method;
                            }
                            if (method != null) {
                                method.invoke(null, changeCallback);
                            }
                        } catch (Throwable ignored) {
                        }
                        StrictMode.setVmPolicy(vmPolicy);
                    }
                    FlowCollection flowCollection = AppServices.dispatcher;
                    // Registration happens on each qualifying call, under the dispatcher's own
                    // lock.
                    synchronized (flowCollection) {
                        flowCollection.register(appServices);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Object value = appServices.stateFlow.getValue();
                // Throws NullPointerException if the state holds null; a non-Boolean value fails
                // the cast.
                value.getClass();
                return (Boolean) value;
            case 3:
                LocaleList locales = appServices.getConfiguration().getLocales();
                LocaleListWrapper localeListWrapper = new LocaleListWrapper(new LocaleListHolder(locales));
                // An empty configuration list is swapped for the system default list.
                if (locales.isEmpty()) {
                    LocaleList localeList = LocaleList.getDefault();
                    localeListWrapper = new LocaleListWrapper(new LocaleListHolder(localeList));
                }
                LocaleListHolder localeListHolder = localeListWrapper.holder;
                int size = localeListHolder.items.size();
                ArrayList arrayList = new ArrayList(size);
                while (index < size) {
                    // requireNonNull makes a null entry throw instead of producing an item.
                    arrayList.add(new LocaleItem(Objects.requireNonNull(localeListHolder.items.get(index))));
                    index++;
                }
                return new LocaleListResult(arrayList);
            default:
                MotionEvent motionEvent = appServices.lastMotionEvent;
                if (motionEvent != null) {
                    // Actions 9, 7 and 8 are MotionEvent HOVER_ENTER, HOVER_MOVE and SCROLL.
                    // The hover time is recorded only when no buttons are pressed.
                    boolean isHoverAction = CollectionsKt.listOf((Object[]) new Integer[]{9, 7, 8}).contains(Integer.valueOf(motionEvent.getActionMasked()));
                    MotionEvent latestEvent = appServices.lastMotionEvent;
                    // Re-reads the field rather than reusing motionEvent.
                    boolean noButtons = latestEvent != null && latestEvent.getButtonState() == 0;
                    if (isHoverAction && noButtons) {
                        appServices.lastHoverTime = SystemClock.uptimeMillis();
                        appServices.post(appServices.hoverRunnable);
                    }
                }
                // Runs whether or not a motion event was stored or the hover time changed.
                appServices.onInvalidate.invoke();
                return Unit.INSTANCE;
        }
    }
}
