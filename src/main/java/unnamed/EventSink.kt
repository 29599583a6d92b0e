/*
 * Provides tinting and rating-drawable helpers, a search that finds which queued media item
 * matches the player's current position, and one class, EventSink, that keeps six untyped slots
 * whose meaning depends on the constructor used. The instance methods only work on an instance
 * built by the matching constructor. getTintList needs the drawable-id tables, updateState needs
 * the File constructor, and addIfValid and updateItems need the Timeline.Period constructor. Each
 * method casts the slots it reads to the type that constructor stored there. updateState reads and
 * writes the state flow under a lock, then hands the new value to PersistTask on Dispatchers.IO.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.view.Surface
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommands
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import top.almedor.plothaven.R
import java.io.File
import java.util.Objects

open class EventSink {

	/**
	 * Shared slots: each constructor assigns ids and may assign the five others, and slots it
	 * leaves untouched stay null from their initializers.
	 */
	val ids: Any?
	var firstIds: Any? = null
	var secondIds: Any? = null
	var thirdIds: Any? = null
	var fourthIds: Any? = null
	var fifthIds: Any? = null

	companion object {
		/**
		 * Linear scan over the whole array, so an empty array always gives false.
		 */
		fun containsId(id: Int, ids: IntArray): Boolean {
			for (ID in ids) {
				if (ID == id) {
					return true
				}
			}
			return false
		}

		/**
		 * Pressed and focused both composite the highlight color over baseColor, so a base of 0
		 * (transparent) makes those states show the highlight unchanged.
		 */
		fun createTintList(context: Context, baseColor: Int): ColorStateList {
			val highlightColor = ThemeColors.themeColor(context, R.attr.colorControlHighlight)
			// ColorStateList uses the first state set that matches, so disabled is checked before
			// pressed and focused, and the plain base color comes last.
			return ColorStateList(
				arrayOf(
					ThemeColors.DISABLED_STATES,
					ThemeColors.PRESSED_STATES,
					ThemeColors.FOCUSED_STATES,
					ThemeColors.EMPTY_STATES),
				intArrayOf(ThemeColors.disabledThemeColor(context, R.attr.colorButtonNormal),
					ColorUtils.compositeColors(highlightColor, baseColor),
					ColorUtils.compositeColors(highlightColor, baseColor),
					baseColor)
			)
		}

		/**
		 * Returns the first entry of qa that isSamePosition accepts for the player's current
		 * period, ad group and ad index, or fallbackItem only when qa is empty and it matches,
		 * otherwise null.
		 */
		fun findMatchingItem(
			wrapper: Player,
			qa: ImmutableList<*>,
			fallbackItem: PeriodId?,
			period: Timeline.Period
		): PeriodId? {
			val currentPeriod = wrapper.currentTimeline
			val positionInFirstPeriod = wrapper.currentPeriodIndex
			var windowUid: Any? = null
			// An empty timeline leaves windowUid null, so only items whose periodUid equals null
			// can match.
			if (!currentPeriod.isEmpty()) {
				windowUid = currentPeriod.getUidOfPeriod(positionInFirstPeriod)
			}
			// Outside an ad, this holds the index of the next ad group after the content position,
			// not a time, measured from the period start: content at 5000 ms with the period at
			// window offset 0 gives 5,000,000 us. It is -1 while an ad plays or the timeline is
			// empty.
			val bufferedStartTimeMs = if (!wrapper.isPlayingAd() && !currentPeriod.isEmpty()) {
				currentPeriod.getPeriod(positionInFirstPeriod, period, false).getAdGroupIndexAfterPositionUs(
					Util.msToUs(wrapper.contentPosition) - period.positionInWindowUs
				)
			} else {
				-1
			}
			// Every element of qa is cast to PeriodId, so the list must hold only that type.
			for (i in 0 until qa.size) {
				val item = qa[i] as PeriodId
				if (isSamePosition(
						item,
						windowUid,
						wrapper.isPlayingAd(),
						wrapper.currentAdGroupIndex,
						wrapper.currentAdIndexInAdGroup,
						bufferedStartTimeMs
					)
				) {
					return item
				}
			}
			// The fallback is tried only when the list is empty. With a non-empty list that has no
			// match, the result is null even if fallbackItem would match.
			if (qa.isEmpty() && fallbackItem != null) {
				if (isSamePosition(
						fallbackItem,
						windowUid,
						wrapper.isPlayingAd(),
						wrapper.currentAdGroupIndex,
						wrapper.currentAdIndexInAdGroup,
						bufferedStartTimeMs
					)
				) {
					return fallbackItem
				}
			}
			return null
		}

		/**
		 * Builds a three-layer star drawable at the pixel size of dimensionResId, turning both
		 * star icons into bitmaps of exactly that size.
		 */
		fun createRatingDrawable(
			drawableManager: DrawableManager,
			context: Context,
			dimensionResId: Int
		): LayerDrawable {
			val starSize = context.resources.getDimensionPixelSize(dimensionResId)
			var starDrawable = drawableManager.getDrawable(context, R.drawable.abc_star_black_48dp)
			var starHalfDrawable =
				drawableManager.getDrawable(context, R.drawable.abc_star_half_black_48dp)
			var starIconDrawable: BitmapDrawable
			var starBgDrawable: BitmapDrawable
			// A bitmap star already at the target size is reused as is, and any other drawable is
			// drawn into a new ARGB_8888 square.
			if (starDrawable is BitmapDrawable && starDrawable.intrinsicWidth == starSize && starDrawable.intrinsicHeight == starSize) {
				starIconDrawable = starDrawable
				// A second drawable over the same bitmap, so the repeat tile mode set below stays
				// off the icon layer.
				starBgDrawable = BitmapDrawable(starIconDrawable.bitmap)
			} else {
				val tempBitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888)
				val c = Canvas(tempBitmap)
				starDrawable.setBounds(0, 0, starSize, starSize)
				starDrawable.draw(c)
				starIconDrawable = BitmapDrawable(tempBitmap)
				starBgDrawable = BitmapDrawable(tempBitmap)
			}
			// Horizontal repeat lets one star bitmap tile across the full width of the progress
			// layer.
			starBgDrawable.setTileModeX(Shader.TileMode.REPEAT)
			// The half star gets the same treatment: any drawable that is not a bitmap of the
			// exact size is redrawn into a new square bitmap.
			if (starHalfDrawable !is BitmapDrawable || starHalfDrawable.getIntrinsicWidth() != starSize || starHalfDrawable.getIntrinsicHeight() != starSize) {
				val bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888)
				val c = Canvas(bitmap)
				starHalfDrawable.setBounds(0, 0, starSize, starSize)
				starHalfDrawable.draw(c)
				starHalfDrawable = BitmapDrawable(bitmap)
			}
			val drawable =
				LayerDrawable(arrayOf<Drawable>(starIconDrawable, starHalfDrawable, starBgDrawable))
			// Layer 0 (full star icon) becomes the background, layer 1 (half star) the secondary
			// progress, and layer 2 (tiled star) the progress.
			drawable.setId(0, android.R.id.background)
			drawable.setId(1, android.R.id.secondaryProgress)
			drawable.setId(2, android.R.id.progress)
			return drawable
		}

		/**
		 * The third argument is the player's isPlayingAd flag and the last is the next-ad-group
		 * index from findMatchingItem. During an ad, both the ad group and the ad index must
		 * match. Otherwise the item must have adGroupIndex -1 and an equal nextAdGroupIndex.
		 */
		fun isSamePosition(
			itemPos: PeriodId,
			windowUid: Any?,
			isWindowShown: Boolean,
			windowNumber: Int,
			mediaPeriodIndex: Int,
			bufferedStartTimeMs: Int
		): Boolean {
			val itemPeriodUid = itemPos.periodUid
			val itemWindowIndex = itemPos.adGroupIndex
			// Compared with equals, so a null windowUid matches only a null periodUid.
			if (itemPeriodUid != windowUid) {
				return false
			}
			return if (isWindowShown) {
				itemWindowIndex == windowNumber && itemPos.adIndexInAdGroup == mediaPeriodIndex
			} else itemWindowIndex == -1 && itemPos.nextAdGroupIndex == bufferedStartTimeMs
		}

		/**
		 * A null tintMode falls back to TintManager.DEFAULT_MODE.
		 */
		fun applyTint(
			drawable: Drawable,
			tintColor: Int,
			tintMode: PorterDuff.Mode?
		) {
			var drawable = drawable
			// mutate() gives this drawable its own state, so the color filter does not spread to
			// other drawables loaded from the same resource.
			drawable = drawable.mutate()
			// The filter is built while holding the TintManager class lock.
			drawable.colorFilter = synchronized(TintManager::class.java) {
				DrawableManager.porterDuffFilter(
					tintColor,
					tintMode ?: TintManager.DEFAULT_MODE
				)
			}
		}
	}

	/**
	 * A type of 4 fills the slots with the media session's default connection values. Any other
	 * byte fills them with the drawable-id tables that getTintList searches.
	 */
	constructor(type: Byte) {
		when (type.toInt()) {
			4 -> {
				ids = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS
				firstIds = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS
				secondIds = ImmutableList.of<CommandButton>()
				thirdIds = ImmutableList.of<CommandButton>()
				fourthIds = Bundle.EMPTY
				fifthIds = null
			}
			else -> {
				// getTintList reads firstIds, fourthIds and fifthIds from this branch.
				val colorControlHighlight = intArrayOf(
					R.drawable.abc_textfield_search_default_mtrl_alpha,
					R.drawable.abc_textfield_default_mtrl_alpha,
					R.drawable.abc_ab_share_pack_mtrl_alpha
				)
				ids = colorControlHighlight
				firstIds = intArrayOf(
					R.drawable.abc_ic_commit_search_api_mtrl_alpha,
					R.drawable.abc_seekbar_tick_mark_material,
					R.drawable.abc_ic_menu_share_mtrl_alpha,
					R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
					R.drawable.abc_ic_menu_cut_mtrl_alpha,
					R.drawable.abc_ic_menu_selectall_mtrl_alpha,
					R.drawable.abc_ic_menu_paste_mtrl_am_alpha
				)
				secondIds = intArrayOf(
					R.drawable.abc_textfield_activated_mtrl_alpha,
					R.drawable.abc_textfield_search_activated_mtrl_alpha,
					R.drawable.abc_cab_background_top_mtrl_alpha,
					R.drawable.abc_text_cursor_material,
					R.drawable.abc_text_select_handle_left_mtrl,
					R.drawable.abc_text_select_handle_middle_mtrl,
					R.drawable.abc_text_select_handle_right_mtrl
				)
				thirdIds = intArrayOf(
					R.drawable.abc_popup_background_mtrl_mult,
					R.drawable.abc_cab_background_internal_bg,
					R.drawable.abc_menu_hardkey_panel_mtrl_mult
				)
				fourthIds = intArrayOf(
					R.drawable.abc_tab_indicator_material,
					R.drawable.abc_textfield_search_material
				)
				fifthIds =
					intArrayOf(
						R.drawable.abc_btn_check_material,
						R.drawable.abc_btn_radio_material,
						R.drawable.abc_btn_check_material_anim,
						R.drawable.abc_btn_radio_material_anim
					)
			}
		}
	}

	/**
	 * Persistent-state form: ids holds the file, firstIds the serializer, secondIds the scope that
	 * updateState launches into, and fourthIds the state flow.
	 */
	constructor(
		file: File,
		serializer: KSerializer<*>,
		defaultValue: Any?,
		scope: CoroutineScope
	) {
		ids = file
		firstIds = serializer
		secondIds = scope
		thirdIds = Mutex()
		// A missing or unreadable file falls back to the default value
		val loaded = runCatching {
			if (file.exists()) {
				@Suppress("UNCHECKED_CAST")
				AppJson.json.decodeFromString(
					serializer as DeserializationStrategy<Any?>,
					file.readText()
				)
			} else {
				null
			}
		}
		// A decode failure is logged and then treated like a missing file. A successful decode
		// that yields null also falls back to defaultValue.
		val error = loaded.exceptionOrNull()
		if (error != null) {
			Log.w("PlotHaven", "Could not read " + file.name + "; starting fresh", error)
		}
		fourthIds = MutableStateFlow(loaded.getOrNull() ?: defaultValue)
		// Both slots refer to the same flow object, so a write through fourthIds is seen through
		// fifthIds too.
		fifthIds = fourthIds
	}

	/**
	 * Stores the codec setup values in argument order. A null surface, crypto or loudness
	 * controller is kept as null.
	 */
	constructor(
		codecInfo: MediaCodecInfo,
		mediaFormat: MediaFormat,
		format: Format,
		surface: Surface?,
		crypto: MediaCrypto?,
		outputBufferRenderer: LoudnessCodecController?
	) {
		ids = codecInfo
		firstIds = mediaFormat
		secondIds = format
		thirdIds = surface
		fourthIds = crypto
		fifthIds = outputBufferRenderer
	}

	/**
	 * Timeline form: firstIds starts as an empty PeriodId list and secondIds as an empty
	 * PeriodId-to-Timeline map, which updateItems later replaces.
	 */
	constructor(sparseBooleanArray: Timeline.Period) {
		ids = sparseBooleanArray
		firstIds = ImmutableList.of<PeriodId>()
		secondIds = ImmutableMap.of<PeriodId, Timeline>()
	}

	constructor(
		permissionChecker: SessionCommands,
		defaultDragHandle: Player.Commands,
		defaultPrivacyReason: ImmutableList<CommandButton>,
		defaultCornerFamily: ImmutableList<CommandButton>,
		defaultEntries: Bundle?,
		allowManagedProfiles: PendingIntent?
	) {
		ids = permissionChecker
		firstIds = defaultDragHandle
		secondIds = defaultPrivacyReason
		thirdIds = defaultCornerFamily
		// A null Bundle is replaced with Bundle.EMPTY, so fourthIds is never null in this form.
		fourthIds = defaultEntries ?: Bundle.EMPTY
		fifthIds = allowManagedProfiles
	}

	/**
	 * Maps item to order when order still contains the item's period. Otherwise it keeps the
	 * Timeline recorded for it in the current secondIds map, and drops the item if there is none.
	 * A null item adds nothing.
	 */
	fun addIfValid(builder: ImmutableMap.Builder<PeriodId, Timeline>, item: PeriodId?, order: Timeline) {
		if (item == null) {
			return
		}
		if (order.getIndexOfPeriod(item.periodUid) != -1) {
			builder.put(item, order)
		} else {
			val oldOrder = (secondIds as ImmutableMap<*, *>).get(item) as Timeline?
			if (oldOrder != null) {
				builder.put(item, oldOrder)
			}
		}
	}

	/**
	 * Returns the tint list for one drawable resource, or null when no rule covers it. The checks
	 * run in order and the first match wins, so the exact-id tests come before the table lookups.
	 */
	fun getTintList(
		context: Context,
		resId: Int
	): ColorStateList? {
		var result: ColorStateList?
		if (resId == R.drawable.abc_edit_text_material) {
			result = AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext)
		} else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
			result = AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track)
		} else if (resId == R.drawable.abc_switch_thumb_material) {
			// The switch thumb list has three entries in fixed order: disabled, checked, then
			// default.
			val states = arrayOfNulls<IntArray>(3)
			val colors = IntArray(3)
			val defaultThemeTint =
				ThemeColors.themeColorList(context, R.attr.colorSwitchThumbNormal)
			// A stateful theme list supplies both the disabled color and the default color.
			// Otherwise the disabled color comes from disabledThemeColor and the default from the
			// plain theme color.
			if (defaultThemeTint != null && defaultThemeTint.isStateful) {
				states[0] = ThemeColors.DISABLED_STATES
				colors[0] = defaultThemeTint.getColorForState(states[0]!!, 0)
				states[1] = ThemeColors.CHECKED_STATES
				colors[1] = ThemeColors.themeColor(context, R.attr.colorControlActivated)
				states[2] = ThemeColors.EMPTY_STATES
				colors[2] = defaultThemeTint.defaultColor
			} else {
				states[0] = ThemeColors.DISABLED_STATES
				colors[0] = ThemeColors.disabledThemeColor(context, R.attr.colorSwitchThumbNormal)
				states[1] = ThemeColors.CHECKED_STATES
				colors[1] = ThemeColors.themeColor(context, R.attr.colorControlActivated)
				states[2] = ThemeColors.EMPTY_STATES
				colors[2] = ThemeColors.themeColor(context, R.attr.colorSwitchThumbNormal)
			}
			result = ColorStateList(states.requireNoNulls(), colors)
		} else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
			result = createTintList(context, ThemeColors.themeColor(context, R.attr.colorButtonNormal))
		} else if (resId == R.drawable.abc_btn_borderless_material) {
			// The borderless button uses base 0, so only pressed and focused get a visible color.
			result = createTintList(context, 0)
		} else if (resId == R.drawable.abc_btn_colored_material) {
			result = createTintList(context, ThemeColors.themeColor(context, R.attr.colorAccent))
		} else if (resId == R.drawable.abc_spinner_mtrl_am_alpha
			|| resId == R.drawable.abc_spinner_textfield_background_material
		) {
			result = AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner)
		} else if (containsId(resId, firstIds as IntArray)) {
			result = ThemeColors.themeColorList(context, R.attr.colorControlNormal)
		} else if (containsId(resId, fourthIds as IntArray)) {
			result = AppCompatResources.getColorStateList(context, R.color.abc_tint_default)
		} else if (containsId(resId, fifthIds as IntArray)) {
			result = AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable)
		} else if (resId == R.drawable.abc_seekbar_thumb_material) {
			result = AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb)
		} else {
			result = null
		}
		return result
	}

	/**
	 * The block receives the current value and returns its replacement. Reading and writing happen
	 * under the instance lock, so two concurrent updates cannot both start from the same old
	 * value. The new value is then passed to PersistTask on Dispatchers.IO outside the lock.
	 */
	fun updateState(block: (Any?) -> Any?) {
		val result: Any?
		synchronized(this) {
			@Suppress("UNCHECKED_CAST")
			val newState = block.invoke((fourthIds as MutableStateFlow<Any?>).value)
			result = newState
			@Suppress("UNCHECKED_CAST")
			(fourthIds as MutableStateFlow<Any?>).value = newState
		}

		(secondIds as CoroutineScope).launch(
			context = Dispatchers.IO,
			block = PersistTask(this, result),
		)
	}

	/**
	 * Rebuilds secondIds from the current list, or from the three single PeriodId slots when the
	 * list is empty. Each candidate goes through addIfValid against the given timeline.
	 */
	fun updateItems(period: Timeline) {
		val available = ImmutableMap.builderWithExpectedSize<PeriodId, Timeline>(4)
		// The list is read from firstIds as it stands, so it must hold only PeriodId entries.
		if (!(firstIds as ImmutableList<*>).isEmpty()) {
			for (i in 0 until (firstIds as ImmutableList<*>).size) {
				addIfValid(available, (firstIds as ImmutableList<*>).get(i) as PeriodId?, period)
			}
			// ImmutableMap.Builder.buildOrThrow fails on a repeated key, so thirdIds is added only
			// when the list does not already contain it.
			if (!(firstIds as ImmutableList<Any?>).contains(thirdIds as PeriodId?)) {
				addIfValid(available, thirdIds as PeriodId?, period)
			}
		} else {
			addIfValid(available, fourthIds as PeriodId?, period)
			// The equality checks keep the same PeriodId from being added twice; for example, if
			// fifthIds equals fourthIds, only one entry is put.
			if (!Objects.equals(fifthIds, fourthIds)) {
				addIfValid(available, fifthIds as PeriodId?, period)
			}
			if (!Objects.equals(thirdIds, fourthIds) && !Objects.equals(
					thirdIds,
					fifthIds
				)
			) {
				addIfValid(available, thirdIds as PeriodId?, period)
			}
		}
		// The new map replaces the old one only after all entries are added, so addIfValid reads
		// the previous mapping throughout the loop.
		secondIds = available.buildOrThrow()
	}
}
