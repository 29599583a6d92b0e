package unnamed;

/** Input from a stream of data that can be read, skipped and peeked. */
public interface StreamInput extends ReadableSource {

  /**
   * Peeks up to {@code length} bytes of data and stores them into {@code buffer}, starting at index
   * {@code offset}.
   */
  int peek(byte[] buffer, int offset, int length);

  /**
   * Skips {@code length} bytes in the input optionally allowing the end of input to be reached
   * before skipping all bytes.
   *
   * @return {@code true} if the requested number of bytes have been skipped. {@code false} if the
   *     end of the input was encountered.
   */
  boolean skipFullyAllowEnd(int length, boolean allowEndOfInput);

  /** Skips {@code length} bytes in the input. */
  void skipFully(int length);

  /**
   * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at index
   * {@code offset}, optionally allowing the end of input to be reached before reading {@code
   * length} bytes.
   *
   * @return {@code true} if the requested number of bytes have been read. {@code false} if the end
   *     of the input was encountered.
   */
  boolean readFullyAllowEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput);

  /** Reads {@code length} bytes from the input. */
  void readFully(byte[] buffer, int offset, int length);

  /**
   * Peeks up to {@code length} bytes of data and stores them into {@code buffer}, starting at index
   * {@code offset}, optionally allowing the end of input to be reached before reading {@code
   * length} bytes.
   *
   * @return {@code true} if the requested number of bytes have been read. {@code false} if the end
   *     of the input was encountered.
   */
  boolean peekFullyAllowEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput);

  /** Peeks {@code length} bytes from the peek position. */
  void peekFully(byte[] buffer, int offset, int length);

  /** Resets the peek position to equal the normal read position. */
  void resetPeekPosition();

  /** Returns the current peek position. */
  long getPeekPosition();

  /**
   * Advances the peek position.
   *
   * @param bytes The number of bytes to advance the peek position.
   */
  void advancePeekPosition(int bytes);

  /**
   * Advances the peek position, optionally allowing the end of input to be reached first.
   *
   * @return {@code false} if the end of the input was encountered.
   */
  boolean advancePeekPositionOrEnd(int length, boolean allowEndOfInput);

  /** Returns the read position. */
  long getPosition();

  /** Returns the length of the input. */
  long getLength();

  /** Skips up to {@code length} bytes in the input. */
  int skip(int length);
}
