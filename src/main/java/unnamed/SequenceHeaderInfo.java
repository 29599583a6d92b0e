/*
 * Parses an AV1 sequence-header OBU payload bit by bit, storing a few flags and values in the
 * public fields and skipping or discarding the rest. Reads must follow the syntax order exactly,
 * because each field's position depends on how many bits the earlier ones took. A reduced
 * still-picture header takes shorter branches with fixed field values.
 */
package unnamed;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.container.ObuParser;
import java.nio.ByteBuffer;

public final class SequenceHeaderInfo {
    public final boolean colorDescriptionPresent;
    public final boolean enableOrderHint;
    public final boolean enableSuperres;
    public final boolean initialDisplayDelayPresent;
    public final int operatingPointIdc;
    public final boolean reducedStillPictureHeader;
    public final int seqProfile;
    public final boolean timingInfoPresent;

    public SequenceHeaderInfo(ObuParser.Obu bufferSlice) {
        boolean subsamplingX = false;
        boolean subsamplingY = true;
        Assertions2.checkArgument(bufferSlice.type == 1);
        ByteBuffer byteBuffer = bufferSlice.payload;
        // Copying through a read-only duplicate leaves the source buffer's position unchanged.
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.asReadOnlyBuffer().get(bytes);
        ParsableBitArray reader = new ParsableBitArray(bytes, bytes.length);
        this.seqProfile = reader.readBits(3);
        reader.skipBit();
        this.reducedStillPictureHeader = reader.readBit();
        if (!this.reducedStillPictureHeader) {
            int bufferDelayLength = 0;
            if (reader.readBit()) {
                reader.skipBits(64);
                if (reader.readBit()) {
                    // Counts zero bits up to the first 1 and then skips that many value bits; with
                    // 32 or more zeros, no value bits are skipped.
                    int leadingZeros = 0;
                    while (!reader.readBit()) {
                        leadingZeros++;
                    }
                    if (leadingZeros < 32) {
                        reader.skipBits(leadingZeros);
                    }
                }
                // timingInfoPresent comes from the bit after that count. When it is set, a 5-bit
                // value plus 1 becomes bufferDelayLength (e.g. 4 gives 5), and 42 more bits are
                // skipped.
                this.timingInfoPresent = reader.readBit();
                if (this.timingInfoPresent) {
                    bufferDelayLength = reader.readBits(5) + 1;
                    reader.skipBits(42);
                }
            } else {
                this.timingInfoPresent = false;
            }
            this.initialDisplayDelayPresent = reader.readBit();
            int lastOperatingPoint = reader.readBits(5);
            for (int i = 0; i <= lastOperatingPoint; i++) {
                reader.skipBits(12);
                if (i == 0) {
                    if (reader.readBits(5) > 7) {
                        reader.readBit();
                    }
                } else if (reader.readBits(5) > 7) {
                    reader.skipBit();
                }
                if (this.timingInfoPresent && reader.readBit()) {
                    // Skips 2*bufferDelayLength+1 bits, e.g. 11 when the length is 5.
                    reader.skipBits(2 * bufferDelayLength + 1);
                }
                if (this.initialDisplayDelayPresent && reader.readBit()) {
                    if (i == 0) {
                        reader.readBits(4);
                    } else {
                        reader.skipBits(4);
                    }
                }
            }
        } else {
            reader.readBits(5);
            this.timingInfoPresent = false;
            this.initialDisplayDelayPresent = false;
        }
        // Two 4-bit sizes w and h mean that w+1 and h+1 bits follow; e.g. w = 15 skips 16.
        int widthBits = reader.readBits(4);
        int heightBits = reader.readBits(4);
        reader.skipBits(widthBits + 1);
        reader.skipBits(heightBits + 1);
        boolean extraBitsPresent;
        if (!this.reducedStillPictureHeader) {
            extraBitsPresent = reader.readBit();
            this.colorDescriptionPresent = extraBitsPresent;
        } else {
            this.colorDescriptionPresent = false;
            extraBitsPresent = false;
        }
        if (extraBitsPresent) {
            reader.skipBits(4);
            reader.skipBits(3);
        }
        reader.skipBits(3);
        if (this.reducedStillPictureHeader) {
            this.enableOrderHint = true;
            this.enableSuperres = true;
            this.operatingPointIdc = 0;
        } else {
            reader.skipBits(4);
            // When this bit is set, it adds two skipped bits now and later a 3-bit value stored
            // plus 1 in operatingPointIdc (e.g. 6 gives 7); otherwise operatingPointIdc is 0.
            boolean idcBitsPresent = reader.readBit();
            if (idcBitsPresent) {
                reader.skipBits(2);
            }
            boolean superresFlag;
            // enableSuperres is true when this bit is set; otherwise the next bit decides.
            // enableOrderHint is read in the same one-or-two-bit way only when enableSuperres is
            // true, and is true otherwise.
            if (reader.readBit()) {
                this.enableSuperres = true;
                superresFlag = true;
            } else {
                superresFlag = reader.readBit();
                this.enableSuperres = superresFlag;
            }
            if (superresFlag) {
                if (reader.readBit()) {
                    this.enableOrderHint = true;
                } else {
                    this.enableOrderHint = reader.readBit();
                }
            } else {
                this.enableOrderHint = true;
            }
            if (idcBitsPresent) {
                this.operatingPointIdc = reader.readBits(3) + 1;
            } else {
                this.operatingPointIdc = 0;
            }
        }
        reader.skipBits(3);
        boolean highBitdepth = reader.readBit();
        boolean twelveBit = this.seqProfile == 2 && highBitdepth ? reader.readBit() : false;
        boolean monochrome = this.seqProfile != 1 ? reader.readBit() : false;
        byte colorPrimaries;
        byte transferCharacteristics;
        byte matrixCoefficients;
        // Without the three 8-bit codes all three count as 0, so the (1, 13, 0) case below cannot
        // match and the else path reads a bit.
        if (reader.readBit()) {
            colorPrimaries = (byte) reader.readBits(8);
            transferCharacteristics = (byte) reader.readBits(8);
            matrixCoefficients = (byte) reader.readBits(8);
        } else {
            matrixCoefficients = 0;
            colorPrimaries = 0;
            transferCharacteristics = 0;
        }
        if (monochrome) {
            reader.skipBit();
        } else if (colorPrimaries != 1 || transferCharacteristics != 13 || matrixCoefficients != 0) {
            reader.skipBit();
            // Profile 0 yields x and y both true, profile 1 both false, and the case without
            // twelveBit gives x true and y false. With twelveBit, a first bit sets x, and only a 1
            // there brings a second bit for y, so bits 1,1 give both true and a single 0 gives
            // both false.
            int profile = this.seqProfile;
            if (profile == 0) {
                subsamplingX = true;
            } else if (profile == 1) {
                subsamplingY = false;
            } else if (twelveBit) {
                boolean xFlag = reader.readBit();
                if (xFlag) {
                    subsamplingX = reader.readBit();
                }
                subsamplingY = subsamplingX;
                subsamplingX = xFlag;
            } else {
                subsamplingY = false;
                subsamplingX = true;
            }
            // Two more bits are read only when both come out true, as for profile 0.
            if (subsamplingX && subsamplingY) {
                reader.readBits(2);
            }
        }
        reader.skipBit();
    }
}
