package unnamed

// The soft keyboard controller that queued IME actions end in.
interface ShaderHolder {
    fun show()
    fun hide()
}
