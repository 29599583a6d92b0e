/*
 * Multipurpose callback whose type byte picks its action on the captured first and second objects.
 * Types 0 to 4 and 6 treat the argument as an index, fetch that element from the second object's
 * list, and pass it to the first object's function. Type 5 sets a library entry flag, and type 7
 * handles key events that move focus. Any other type reacts to a worker failure by stopping the
 * worker when asked and cancelling a future.
 */
package unnamed;

import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import androidx.work.ListenableWorker;
import androidx.work.impl.WorkerStoppedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskCallback implements Function1 {
    public final byte type;
    public final Object first;
    public final Object second;

    public TaskCallback(Object obj, Object obj2, byte b) {
        this.type = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean zMoveFocus = false;
        byte b = this.type;
        int i;
        Object obj2 = this.second;
        Object obj3 = this.first;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // An index outside the list makes get throw; for example, index 2 on a two-item
                // list fails.
                i = ((Number) obj).intValue();
                return ((ConfigLambda) obj3).invoke(((ArrayList) obj2).get(i));
            case 1:
                i = ((Number) obj).intValue();
                return ((Function1) obj3).invoke(((List) obj2).get(i));
            case 2:
                i = ((Number) obj).intValue();
                return ((Function1) obj3).invoke(((ArrayList) obj2).get(i));
            case 3:
                i = ((Number) obj).intValue();
                return ((Function1) obj3).invoke(((List) obj2).get(i));
            case 4:
                i = ((Number) obj).intValue();
                return ((Function1) obj3).invoke(((List) obj2).get(i));
            case 5:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                ((MangaDownloadManager) obj3).setLibraryEntry(((SourceInfo) obj2).id, zBooleanValue);
                return unit;
            case 6:
                i = ((Number) obj).intValue();
                return ((Function1) obj3).invoke(((List) obj2).get(i));
            case 7:
                KeyEvent keyEvent = ((KeyEventWrapper) obj).nativeEvent;
                KeyNavigator keyNavigator = (KeyNavigator) obj3;
                InputDevice device = keyEvent.getDevice();
                // Only D-pad events from a real device (or the virtual one with this exact source) are handled
                if (device != null && device.supportsSource(513)
                        && (!device.isVirtual() || keyEvent.getSource() == 33554433)
                        && ActivityIntents.keyActionType(keyEvent) == 2 && keyEvent.getSource() != 257) {
                    // Key codes 19 through 22 each map to one moveFocus direction, and the result
                    // reports whether focus moved. Code 23 resumes the paint source's holder when
                    // one exists and always counts as handled.
                    if (ComposeUtils.isKeyCode(19, keyEvent)) {
                        zMoveFocus = ((FocusNavigator) keyNavigator).moveFocus(5, true);
                    } else if (ComposeUtils.isKeyCode(20, keyEvent)) {
                        zMoveFocus = ((FocusNavigator) keyNavigator).moveFocus(6, true);
                    } else if (ComposeUtils.isKeyCode(21, keyEvent)) {
                        zMoveFocus = ((FocusNavigator) keyNavigator).moveFocus(3, true);
                    } else if (ComposeUtils.isKeyCode(22, keyEvent)) {
                        zMoveFocus = ((FocusNavigator) keyNavigator).moveFocus(4, true);
                    } else if (ComposeUtils.isKeyCode(23, keyEvent)) {
                        Releasable sourceHolder = ((PaintSource) obj2).holder;
                        if (sourceHolder != null) {
                            ((SourceWrapper2) sourceHolder).resume();
                        }
                        zMoveFocus = true;
                    }
                }
                // False means the event was not consumed; this covers any event that fails the
                // checks above or carries another key code.
                return Boolean.valueOf(zMoveFocus);
            default:
                Throwable th = (Throwable) obj;
                // Only a WorkerStoppedException passes its stop reason to the worker, and any
                // other throwable skips that step.
                if (th instanceof WorkerStoppedException) {
                    ListenableWorker worker = (ListenableWorker) obj3;
                    worker.stop(((WorkerStoppedException) th).getReason());
                }
                ((Future) obj2).cancel(false);
                return unit;
        }
    }
}
