package top.almedor.plothaven

import androidx.lifecycle.ViewModelProvider
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/** Robolectric as a device starts an app: the manifest's providers (androidx.startup, WorkManager) before Application.onCreate. */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        // A new process: AndroidViewModelFactory keeps the first Application it was given (every activity's default
        // factory hands it on), so an AndroidViewModel would get an earlier test's Application and its container.
        sandbox.bootstrappedClass<Any>(ViewModelProvider.AndroidViewModelFactory::class.java).getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
