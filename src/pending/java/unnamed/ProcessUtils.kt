/*
 * Decides whether the current process is the app's main process by comparing its name with
 * applicationInfo.processName. The name is taken from the first source that gives one:
 * Application.getProcessName on API 28 and up, then a reflective call to
 * ActivityThread.currentProcessName, then the running-process entry whose pid matches this
 * process.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log

object ProcessUtils {
    @JvmField
    val TAG = WorkLogger.tagWithPrefix("ProcessUtils")

    @JvmStatic
    fun isMainProcess(context: Context, executors: CoroutineExecutors): Boolean {
        var currentName: String? = null
        run l1@{
            if (Build.VERSION.SDK_INT >= 28) {
                currentName = android.app.Application.getProcessName()
                return@l1
            }
            currentName = null
            try {
                val declaredMethod = Class.forName("android.app.ActivityThread", false, androidx.work.WorkManager::class.java.classLoader)
                    .getDeclaredMethod("currentProcessName")
                declaredMethod.isAccessible = true
                // A null result throws here; the catch below logs it and the code falls through to
                // the pid scan.
                val result = declaredMethod.invoke(null)!!
                if (result is String) {
                    currentName = result
                    return@l1
                }
            } catch (e: Throwable) {
                WorkLogger.get().debug(TAG, "Unable to check ActivityThread for processName", e)
            }
            val myPid = android.os.Process.myPid()
            // "activity" is the activity manager service name.
            val systemService = context.getSystemService("activity")
            val runningAppProcesses = (systemService as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                val iterator = runningAppProcesses.iterator()
                var candidate: Any?
                while (true) {
                    if (!iterator.hasNext()) {
                        candidate = null
                        break
                    }
                    candidate = iterator.next()
                    if ((candidate as ActivityManager.RunningAppProcessInfo).pid == myPid) break
                }
                val next = candidate as ActivityManager.RunningAppProcessInfo?
                if (next != null) {
                    currentName = next.processName
                }
            }
        }
        // When no source gives a name, currentName stays null and the result is false against a
        // non-null processName.
        return currentName == context.applicationInfo.processName
    }
}
