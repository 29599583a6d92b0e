package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the reader screens; bookmarkAddIcon is built by its first caller and kept here. */
object AppIcons {
    @JvmStatic var bookmarkAddIcon: ImageVector? = null
    @JvmStatic fun chevronIcon(): ImageVector = Icons.Filled.ChevronRight
    @JvmStatic fun dropdownArrow(): ImageVector = Icons.Filled.ArrowDropDown
    @JvmStatic fun settings(): ImageVector = Icons.Filled.Settings
}

/** Icons of the library's item menus. */
object LibraryIcons {
    @JvmStatic fun playIcon(): ImageVector = Icons.Filled.PlayArrow
    @JvmStatic fun downloadIcon(): ImageVector = Icons.Filled.Download
    @JvmStatic fun deleteIcon(): ImageVector = Icons.Filled.Delete
}

/** The series menu's categories icon. */
object MoreIcons {
    @JvmStatic fun categoryIcon(): ImageVector = Icons.Filled.Category
}

/** The series menu's mark-all-read icon. */
object ExtraIcons {
    @JvmStatic fun doneAllIcon(): ImageVector = Icons.Filled.DoneAll
}
