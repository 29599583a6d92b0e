/*
 * Turns a string argument into a navigation. The type byte fixed at construction picks a route
 * template, and invoke fills in the value and navigates through RouteNavigator or the owner's
 * navigate. Some types pop back-stack entries first.
 */
package unnamed

import android.net.Uri

import kotlin.Unit

class RouteAction(val owner: NavBinding, val type: Byte) : (String?) -> Unit {

  override fun invoke(value: String?) {
    when (type.toInt()) {
      // Most branches use value!!, so a null value throws before any navigation. Book routes
      // insert the value unencoded, while the other routes pass it through Uri.encode.
      0 -> RouteNavigator.navigateTo(owner, "book/${value!!}")
      1 -> RouteNavigator.navigateTo(owner, "manga?view=discover&q=${Uri.encode(value!!)}")
      2 -> RouteNavigator.navigateTo(owner, "book/${value!!}")
      3 -> RouteNavigator.navigateTo(owner, "author/${Uri.encode(value!!)}")
      4 -> owner.navigate("settings?section=${value!!}", ConfigLambda(10))
      // Pops first, then opens the magic route only for a non-null value, and only when the entry
      // now on top is not already a magic/{id} route.
      5 -> {
        owner.popEntry()
        if (value != null && owner.backStack.currentEntry()?.destination?.route != "magic/{id}") {
          RouteNavigator.navigateTo(owner, "magic/${Uri.encode(value)}")
        }
      }
      6 -> RouteNavigator.navigateTo(owner, "manga/migrate/${Uri.encode(value!!)}")
      7 -> {
        // The value is checked before popping, so a null value throws and leaves the back stack
        // untouched.
        val id = value!!
        owner.popEntry()
        RouteNavigator.navigateTo(owner, "manga/series/${Uri.encode(id)}")
      }
      // Pops two entries before showing the series.
      8 -> {
        val id = value!!
        owner.popEntry()
        owner.popEntry()
        RouteNavigator.navigateTo(owner, "manga/series/${Uri.encode(id)}")
      }
      9 -> RouteNavigator.navigateTo(owner, "book/${value!!}")
      10 -> RouteNavigator.navigateTo(owner, "author/${Uri.encode(value!!)}")
      11 -> RouteNavigator.navigateTo(owner, "series/${Uri.encode(value!!)}")
      12 -> RouteNavigator.navigateTo(owner, "book/${value!!}")
      13 -> RouteNavigator.navigateTo(owner, "magic-edit/${Uri.encode(value!!)}")
      14 -> RouteNavigator.navigateTo(owner, "book/${value!!}")
      15 -> RouteNavigator.navigateTo(owner, "book/${value!!}")
      16 -> owner.navigate("manga?view=${value!!}", ConfigLambda(11))
      17 -> RouteNavigator.navigateTo(owner, "series/${Uri.encode(value!!)}")
      else -> RouteNavigator.navigateTo(owner, "manga/series/${Uri.encode(value!!)}")
    }
  }
}
