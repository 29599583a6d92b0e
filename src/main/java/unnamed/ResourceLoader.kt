/*
 * Adapts an IntentContract to AndroidX's ActivityResultContract and registers it with its callback
 * under a key.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/** The shrunk code's activity-result registry: registers an [IntentContract] with the real registry. */
class ResourceLoader(val registry: ActivityResultRegistry) {
    /**
     * Returns the registry's launcher; the adapter forwards each step to the contract.
     */
    fun load(key: String, contract: IntentContract, callback: ActivityResultCallback<Any?>): ActivityResultLauncher<Any?> =
        registry.register(key, object : ActivityResultContract<Any?, Any?>() {
            override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)
            // IntentContract takes the intent first, then the result code.
            override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(intent, resultCode)
            // When resolveFallback gives a synchronous result, the registry delivers it without
            // starting an activity.
            override fun getSynchronousResult(context: Context, input: Any?) = contract.resolveFallback(context, input)
        }, callback)
}
