package unnamed

/** What the text input service queues for the IME (Compose's TextInputCommand). */
enum class KeyboardAction {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard,
}
