package com.google.protobuf.nano;

import java.io.IOException;

/**
 * Writes data in a flat byte array of given length.
 */
public final class FlatByteWriter {

  private final byte[] buffer;
  private final int limit;
  private int position;

  /**
   * The writable range is offset through offset + length - 1, so wrap(buf, 4, 10) gives position 4
   * and limit 14.
   */
  private FlatByteWriter(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.position = offset;
    this.limit = offset + length;
  }

  public static FlatByteWriter wrap(byte[] buffer) {
    return FlatByteWriter.wrap(buffer, 0, buffer.length);
  }

  public static FlatByteWriter wrap(byte[] buffer, int offset, int length) {
    return new FlatByteWriter(buffer, offset, length);
  }

  public void writeUInt64(int fieldNumber, long value) throws IOException {
    // wire type 0: varint
    writeTag(fieldNumber, 0);
    writeUInt64NoTag(value);
  }

  public void writeString(int fieldNumber, String value) throws IOException {
    // wire type 2: length-delimited
    writeTag(fieldNumber, 2);
    writeStringNoTag(value);
  }

  public void writeUInt64NoTag(long value) throws IOException {
    writeRawVarint64(value);
  }


  /**
   * The length prefix counts UTF-8 bytes, not chars: "é" is one char but gets a prefix of 2.
   */
  public void writeStringNoTag(final String value) throws IOException {
    final byte[] valueBytes = value.getBytes("UTF-8");
    writeRawVarint32(valueBytes.length);
    writeRawBytes(valueBytes);
  }

  /**
   * Get the number of bytes left in the output space.
   */
  public int spaceLeft() {
    return limit - position;
  }

  /**
   * Write a single byte.
   */
  public void writeRawByte(final byte value) throws IOException {
    // Varint writers can fail here partway through a value; bytes written before that stay in
    // place and position stays advanced.
    if (position == limit) {
      throw new OutOfSpaceException(position, limit);
    }

    buffer[position++] = value;
  }

  /** Write a single byte, represented by an integer value. */
  public void writeRawByte(final int value) throws IOException {
    writeRawByte((byte) value);
  }

  /**
   * Write an array of bytes.
   */
  public void writeRawBytes(final byte[] value) throws IOException {
    writeRawBytes(value, 0, value.length);
  }

  /**
   * Write part of an array of bytes.
   */
  public void writeRawBytes(final byte[] value, int offset, int length)
                            throws IOException {
    // The whole length is checked before copying, so a failing call writes none of value.
    if (limit - position >= length) {
      System.arraycopy(value, offset, buffer, position, length);
      position += length;
    } else {
      throw new OutOfSpaceException(position, limit);
    }
  }


  /**
   * Encode and write a tag.
   */
  public void writeTag(final int fieldNumber, final int wireType)
                       throws IOException {
    writeRawVarint32(WireFormatNano.makeTag(fieldNumber, wireType));
  }

  /**
   * Encode and write a 32-bit varint.
   */
  public void writeRawVarint32(int value) throws IOException {

    // Seven bits per byte, low group first, high bit set on all but the last: 300 becomes 0xAC
    // 0x02. The unsigned shift makes a negative value end after 5 bytes.
    while (true) {
      if ((value & ~0x7F) == 0) {
        writeRawByte(value);
        return;
      } else {
        writeRawByte((value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  /**
   * Encode and write a varint.
   */
  public void writeRawVarint64(long value) throws IOException {
    // Same scheme over 64 bits; with the unsigned shift, -1 takes 10 bytes.
    while (true) {
      if ((value & ~0x7FL) == 0) {
        writeRawByte((int)value);
        return;
      } else {
        writeRawByte(((int)value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  /**
   * Indicates that a CodedOutputStream wrapping a flat byte array
   * ran out of space.
   */
  public static class OutOfSpaceException extends IOException {
    OutOfSpaceException(int position, int limit) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space (pos " +
        position + " limit " + limit + ").");
    }
  }
}
