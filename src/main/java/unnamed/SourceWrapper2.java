/*
 * Forwards release to the holder's source every time, but forwards resume only while the holder's
 * owner reference still returns a non-null owner.
 */
package unnamed;

public final class SourceWrapper2 implements Releasable {
    public final SourceHolder holder;

    public SourceWrapper2(SourceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void release() {
        holder.source.release();
    }

    @Override
    public final void resume() {
        SourceHolder holder = this.holder;
        if ((SourceOwner) holder.ownerRef.get() != null) {
            holder.source.resume();
        }
    }
}
