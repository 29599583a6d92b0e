/*
 * Gives the injector a full type token for Android's Application class.
 */
package unnamed

import android.app.Application
import uy.kohesive.injekt.api.FullTypeReference

class ApplicationTypeReference : FullTypeReference<Application>()
