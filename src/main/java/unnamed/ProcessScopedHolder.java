/*
 * Resolves one ProcessInfo per process, shared through ProcessInfoCache.current and guarded by the
 * factory's initialized flag and lock. It keeps that instance alongside the given config.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

import kotlin.Unit;

public final class ProcessScopedHolder extends ProcessScoped {
    public final ProcessInfo processInstance;
    public final SwitchFunction config;

    public ProcessScopedHolder(ProcessInfoFactory factory, SwitchFunction config) {
        this.config = config;
        ProcessInfo processInfo;
        // Fast path: once the factory is initialized, the cached instance is read without taking
        // the lock.
        if (factory.initialized) {
            processInfo = ProcessInfoCache.current;
        } else {
            int myPid = android.os.Process.myPid();
            int i = Build.VERSION.SDK_INT;
            // API 28 and later report the real process name; older versions get a label built from
            // the pid.
            String processName = i >= 28 ? Application.getProcessName() : Strings.surround(myPid, "Process pid(", ")");
            // Only the first caller in the process creates the shared instance
            synchronized (factory.lock) {
                // Checked again under the lock because another thread may have initialized the
                // cache between the first check and acquiring the lock.
                if (!factory.initialized) {
                    ProcessInfoCache.current = new ProcessInfo(factory, myPid, processName);
                    factory.initialized = true;
                }
                Unit unit = Unit.INSTANCE;
            }
            processInfo = ProcessInfoCache.current;
        }
        this.processInstance = processInfo;
    }
}
