package unnamed;

/** ResourcePair's left side; no file calls a member on it. */
interface OmnivoreMessage {
}

/** ResourcePair's right side (may be absent); no file calls a member on it. */
interface RightResource {
}
