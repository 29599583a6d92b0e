package unnamed

import androidx.media3.common.util.ParsableBitArray

/** media3's ParsableBitArray under the names the inlined stream header readers call. */
class BitReader(private val bits: ParsableBitArray) {
    fun read(count: Int): Int = bits.readBits(count)

    fun readFlag(): Boolean = bits.readBit()

    fun skip(count: Int) = bits.skipBits(count)

    fun skipFlag() = bits.skipBit()

    fun remaining(): Int = bits.bitsLeft()
}
