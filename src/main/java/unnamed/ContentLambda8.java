/*
 * Holds the arguments of one ProgressCard call and, when invoked with a composer, calls
 * ProgressCard again with exactly those values. This lets the card be redrawn from the stored
 * values alone. The two flag ints are narrowed on storage, so only their low 16 and 8 bits are
 * kept.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda8 implements Function2 {

	public final Book book;
	public final Object state;
	public final boolean isPlaceholder;
	public final Function0 onClick;
	public final byte flags;
	public final short changedFlags;

	public ContentLambda8(Book book, Object state, boolean isPlaceholder, Function0 onClick, int changed,
			int changed1) {
		this.book = book;
		this.state = state;
		this.isPlaceholder = isPlaceholder;
		this.onClick = onClick;
		this.changedFlags = (short) changed;
		this.flags = (byte) changed1;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).getClass();
		// Sets the lowest bit of the stored flags before passing them through
		// Composer.updateChangedFlags. The changedArg value is only null-checked and otherwise
		// ignored.
		int updatedChanged = Composer.updateChangedFlags(this.changedFlags | 1);
		UiHelpersKt.ProgressCard(this.book, this.state, this.isPlaceholder, this.onClick, composer,
				updatedChanged, this.flags);
		return Unit.INSTANCE;
	}
}
