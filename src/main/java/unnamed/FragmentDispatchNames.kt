package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.ParentLifecycleDispatch

// The names the inlined fragment-lifecycle dispatcher calls on the real androidx.fragment manager.

val FragmentManager.parent: Fragment? get() = ParentLifecycleDispatch.parentOf(this)

val FragmentManager.lifecycleDispatcher: ParentLifecycleDispatch get() = ParentLifecycleDispatch(this)
