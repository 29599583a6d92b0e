/*
 * Decodes one splice information section from a sample buffer into a MetadataResult holding at
 * most one command. decodeBuffer keeps a SegmentIndex across calls and rebuilds it when the
 * buffer's start time no longer matches. It reads the section header with the bit reader and the
 * command body with the byte reader, both over the same array. The command type byte picks one of
 * the static parsers, which receive the 33-bit header value and the index.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses the command carried in a sample buffer.
 */
public final class Mp4ChunkParser extends DrawInvalidator {
  public final ChunkPayload bitReader = new ChunkPayload();
  public final BitBuffer bitBuffer = new BitBuffer();
  /**
   * Replaced whenever a buffer's start time differs from its reference time. It is never null once
   * decodeBuffer has passed that check, so the parsers can use it.
   */
  public SegmentIndex segmentIndex;

  @Override
  public final MetadataResult decodeBuffer(SampleBuffer inputBuffer, ByteBuffer buffer) {
    ChunkPayload data = this.bitReader;
    BitBuffer bitBuffer = this.bitBuffer;
    SegmentIndex index = this.segmentIndex;
    boolean upToDate = false;
    if (index != null) {
      long referenceTime;
      // The reference time is read while holding the index's lock.
      synchronized (index) {
        referenceTime = index.referenceTime;
      }
      upToDate = inputBuffer.startTime == referenceTime;
    }
    if (!upToDate) {
      long time = inputBuffer.endTime;
      // The new index is anchored at the buffer's end time and initialised with the buffer's
      // duration, end minus start.
      segmentIndex = new SegmentIndex(time);
      segmentIndex.init(inputBuffer.endTime - inputBuffer.startTime);
    }
    // Both readers see the backing array from index 0 up to the buffer's limit, and array()
    // requires an array-backed buffer.
    byte[] inputData = buffer.array();
    int inputSize = buffer.limit();
    data.setData(inputData, inputSize);
    bitBuffer.setData(inputData, inputSize);
    bitBuffer.skip(39);

    // Builds a 33-bit value from a 1-bit read and a 32-bit read; the mask stops the 32-bit part
    // from sign-extending. The result is passed to the parsers as pts.
    long firstXds = (((long) bitBuffer.readBits(1)) << 32) | (bitBuffer.readBits(32) & 0xFFFFFFFFL);

    bitBuffer.skip(20);
    int length = bitBuffer.readBits(12);
    int typeByte = bitBuffer.readBits(8);

    // The bit reader has consumed 39 + 1 + 32 + 20 + 12 + 8 = 112 bits, which is 14 bytes.
    // Skipping 14 bytes puts the byte reader at the start of the command body.
    data.skip(14);

    SpliceCommandBase command = null;
    switch (typeByte) {
      case 0:
        command = new NullBox();
        break;
      case 4:
        command = parseSpliceSchedule(data);
        break;
      case 5:
        command = parseSpliceInsert(data, firstXds, this.segmentIndex);
        break;
      case 6:
        command = parseTimeSignal(data, firstXds, this.segmentIndex);
        break;
      case 255:
        command = parsePrivateCommand(data, length, firstXds);
        break;
      // Unknown types leave command null and yield an empty result.
      default:
        break;
    }

    return command == null
        ? new MetadataResult(new MetadataEntry[0])
        : new MetadataResult(new MetadataEntry[] {command});
  }

  /**
   * Reads a count byte and then that many events. Each event starts with a 32-bit value and a byte
   * whose top bit cancels it. A cancelled event reads nothing more and gets an empty component
   * list.
   */
  private static SeekTable parseSpliceSchedule(ChunkPayload data) {
    int spliceCount = data.readUint8();
    List<SegmentEntry> events = new ArrayList<>(spliceCount);

    for (int i = 0; i < spliceCount; i++) {
      data.readUint32();
      boolean spliceEventCancelIndicator = (data.readUint8() & 0x80) != 0;
      List<PlaybackUpdate> components = new ArrayList<>();
      if (!spliceEventCancelIndicator) {
        int spliceEventHeader = data.readUint8();
        boolean programSpliceFlag = (spliceEventHeader & 0x40) != 0;
        boolean durationFlag = (spliceEventHeader & 0x20) != 0;
        // Header bit 0x40 means one 32-bit field covers the whole event. Without it, a component
        // count follows, then one byte and 32 bits per component. Bit 0x20 adds five more bytes,
        // so header 0x60 reads 4 bytes here and 5 below.
        if (programSpliceFlag) {
          data.readUint32();
        }
        if (!programSpliceFlag) {
          int componentCount = data.readUint8();
          components = new ArrayList<>(componentCount);
          for (int j = 0; j < componentCount; j++) {
            data.readUint8();
            data.readUint32();
            components.add(new PlaybackUpdate());
          }
        }
        if (durationFlag) {
          data.readUint8();
          data.readUint32();
        }
        // Four trailing bytes close every event that is not cancelled.
        data.readUint16();
        data.readUint8();
        data.readUint8();
      }
      SegmentEntry entry = new SegmentEntry();
      entry.components = Collections.unmodifiableList(components);
      events.add(entry);
    }

    return new SeekTable(events);
  }

  private static SpliceInsertCommand parseSpliceInsert(
      ChunkPayload data, long pts, SegmentIndex segmentIndex) {
    data.readUint32();
    boolean spliceEventCancelIndicator = (data.readUint8() & 0x80) != 0;

    List components = Collections.EMPTY_LIST;
    // Stays at this sentinel, one above Long.MIN_VALUE, when the event is cancelled, is not
    // program-wide, or has the immediate flag 0x10 set.
    long timeUs = -9223372036854775807L;

    if (!spliceEventCancelIndicator) {
      int headerByte = data.readUint8();
      boolean programSpliceFlag = (headerByte & 0x40) != 0;
      boolean durationFlag = (headerByte & 0x20) != 0;
      boolean spliceImmediateFlag = (headerByte & 0x10) != 0;

      if (programSpliceFlag && !spliceImmediateFlag) {
        timeUs = TimedSegment.parseSpliceTime(pts, data);
      }

      if (!programSpliceFlag) {
          int componentCount = data.readUint8();
          ArrayList componentList = new ArrayList<>(componentCount);

          for (int i = 0; i < componentCount; i++) {
              data.readUint8();
              long componentTimeUs = -9223372036854775807L;
              // Immediate splices carry no per-component time, so the component time keeps the
              // sentinel.
              if (!spliceImmediateFlag) {
                  componentTimeUs = TimedSegment.parseSpliceTime(pts, data);
              }
              segmentIndex.offsetFor(componentTimeUs);
              componentList.add(new SpliceComponent((byte) 19));
          }
          components = componentList;
      }

      if (durationFlag) {
          data.readUint8();
          data.readUint32();
      }

      data.readUint16();
      data.readUint8();
      data.readUint8();
    }

    // segmentIndex maps the time, sentinel included, to the offset that is stored with the
    // command.
    return new SpliceInsertCommand(timeUs, segmentIndex.offsetFor(timeUs), components);
  }

  private static TimedSegment parseTimeSignal(
      ChunkPayload data, long pts, SegmentIndex segmentIndex) {
    long spliceTime = TimedSegment.parseSpliceTime(pts, data);
    return new TimedSegment((byte) 1, spliceTime, segmentIndex.offsetFor(spliceTime));
  }

  private static TimedSegment parsePrivateCommand(
      ChunkPayload data, int commandLength, long pts) {
    // Fewer than four bytes cannot hold the 32-bit identifier, so null is returned and
    // decodeBuffer produces an empty result.
    if (commandLength < 4) {
      return null;
    }
    long identifier = data.readUint32();

    // The remaining length - 4 bytes are read so that the reader moves past the whole command.
    byte[] commandBytes = new byte[commandLength - 4];
    data.readBytes(commandBytes, 0, commandBytes.length);
    return new TimedSegment((byte) 0, identifier, pts);
  }
}
