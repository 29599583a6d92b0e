// Stands in for Readium's org.readium.r2.navigator.pager.R2ViewPager (the navigator is not served):
// the pager holding one resource view per page.
package org.readium.r2.navigator.pager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class R2ViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
