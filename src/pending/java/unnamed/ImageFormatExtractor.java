/*
 * Handles an image stream through one of two delegates. One is a format-specific extractor,
 * created only when bit 0 of the constructor flags is clear; the other is a fallback FormatInfo
 * carrying the image MIME type. Kind 1 selects JPEG and kind 0 selects HEIF. e must run before the
 * first a: it stores the input and, without a specific extractor, installs the fallback at once.
 * Otherwise the first a sniffs the stream and picks the delegate, and seeks that arrive earlier
 * are held and replayed.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class ImageFormatExtractor implements wo1 {
    public final byte kind;
    public final wo1 formatExtractor;
    public final FormatInfo formatInfo;
    public wo1 delegate;
    public PeekableStreamInput input;
    public Pair pendingSeek;

    public ImageFormatExtractor(int i, byte b) {
        this.kind = b;
        switch (b) {
            case 1:
                this.formatInfo = new FormatInfo(65496, 2, "image/jpeg");
                // The specific extractor is optional; once e has run with it absent, every call
                // goes to the fallback.
                this.formatExtractor = (i & 1) == 0 ? new ig2() : null;
                break;
            default:
                this.formatInfo = new FormatInfo(-1, -1, "image/heif");
                this.formatExtractor = (i & 1) == 0 ? new f42() : null;
                break;
        }
    }

    @Override
    public final int a(StreamInput streamInput, qr1 positionHolder) throws IOException {
        switch (this.kind) {
            case 0: {
                wo1 current = this.delegate;
                if (current == null) {
                    wo1 candidate = this.formatExtractor;
                    Assertions2.checkArgument(current == null);
                    f42 heifExtractor = (f42) candidate;
                    heifExtractor.getClass();
                    // The first call picks the HEIF extractor when the peek check passes and the
                    // fallback otherwise. It then rewinds the peek position so the chosen delegate
                    // starts where the check began.
                    this.delegate = Assertions2.peekSucceeds(streamInput, true) ? heifExtractor : this.formatInfo;
                    streamInput.resetPeekPosition();
                    Pair pair = this.pendingSeek;
                    if (pair != null) {
                        // A seek recorded before any delegate existed is applied once and cleared.
                        // The delegate is then initialised with the stored input, which is null
                        // unless e ran first.
                        this.delegate.c(((Long) pair.first).longValue(), ((Long) this.pendingSeek.second).longValue());
                        this.pendingSeek = null;
                    }
                    wo1 chosen = this.delegate;
                    PeekableStreamInput peekableStreamInput = this.input;
                    peekableStreamInput.getClass();
                    chosen.e(peekableStreamInput);
                }
                // Every later call goes straight to the chosen delegate.
                return this.delegate.a(streamInput, positionHolder);
            }
            default: {
                wo1 current = this.delegate;
                if (current == null) {
                    wo1 candidate = this.formatExtractor;
                    Assertions2.checkArgument(current == null);
                    ig2 jpegExtractor = (ig2) candidate;
                    jpegExtractor.getClass();
                    // The JPEG branch decides with the extractor's own check instead.
                    this.delegate = jpegExtractor.b(streamInput) ? jpegExtractor : this.formatInfo;
                    streamInput.resetPeekPosition();
                    Pair pair = this.pendingSeek;
                    if (pair != null) {
                        this.delegate.c(((Long) pair.first).longValue(), ((Long) this.pendingSeek.second).longValue());
                        this.pendingSeek = null;
                    }
                    wo1 chosen = this.delegate;
                    PeekableStreamInput peekableStreamInput = this.input;
                    peekableStreamInput.getClass();
                    chosen.e(peekableStreamInput);
                }
                return this.delegate.a(streamInput, positionHolder);
            }
        }
    }

    @Override
    public final boolean b(StreamInput streamInput) {
        wo1 extractor = this.formatExtractor;
        boolean peekSucceeds = true;
        switch (this.kind) {
            case 0:
                // The stream is accepted if the specific extractor recognises it. Otherwise the
                // peek offset is reset to 0, which needs an ExtractorInputImpl, and the fallback
                // check decides.
                if (((f42) extractor) == null || !Assertions2.peekSucceeds(streamInput, true)) {
                    ((ExtractorInputImpl) streamInput).peekOffset = 0;
                    peekSucceeds = Assertions2.peekSucceeds(streamInput, false);
                }
                return peekSucceeds;
            default:
                if (((ig2) extractor) == null || !((ig2) extractor).b(streamInput)) {
                    ((ExtractorInputImpl) streamInput).peekOffset = 0;
                    peekSucceeds = this.formatInfo.b(streamInput);
                }
                return peekSucceeds;
        }
    }

    @Override
    public final void c(long position, long timeUs) {
        switch (this.kind) {
            case 0: {
                wo1 current = this.delegate;
                if (current != null) {
                    current.c(position, timeUs);
                } else {
                    // While there is no delegate, only the latest seek is kept, because each new
                    // one replaces the pair.
                    this.pendingSeek = Pair.create(Long.valueOf(position), Long.valueOf(timeUs));
                }
                break;
            }
            default: {
                wo1 current = this.delegate;
                if (current != null) {
                    current.c(position, timeUs);
                } else {
                    this.pendingSeek = Pair.create(Long.valueOf(position), Long.valueOf(timeUs));
                }
                break;
            }
        }
    }

    @Override
    public final void e(PeekableStreamInput peekableStreamInput) {
        wo1 extractor = this.formatExtractor;
        FormatInfo formatInfo = this.formatInfo;
        switch (this.kind) {
            case 0:
                this.input = peekableStreamInput;
                // Without a specific extractor the fallback is chosen and initialised here;
                // otherwise the choice waits for the first a call.
                if (((f42) extractor) == null) {
                    this.delegate = formatInfo;
                    formatInfo.e(peekableStreamInput);
                }
                break;
            default:
                this.input = peekableStreamInput;
                if (((ig2) extractor) == null) {
                    this.delegate = formatInfo;
                    formatInfo.e(peekableStreamInput);
                }
                break;
        }
    }

    @Override
    public final void release() {
        wo1 extractor = this.formatExtractor;
        switch (this.kind) {
            case 0: {
                f42 heifExtractor = (f42) extractor;
                if (heifExtractor != null) {
                    // Only the specific extractor is released here, not the fallback.
                    heifExtractor.release();
                }
                break;
            }
            default: {
                ig2 jpegExtractor = (ig2) extractor;
                if (jpegExtractor != null) {
                    jpegExtractor.release();
                }
                break;
            }
        }
    }
}
