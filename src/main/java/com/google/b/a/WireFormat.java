package com.google.b.a;

/**
 * Protocol buffer wire format helpers used by FlatByteWriter.
 */
final class WireFormat {

  static final int TAG_TYPE_BITS = 3;

  private WireFormat() {
  }

  /** A tag is the field number shifted left by three bits, or-ed with the wire type. */
  static int makeTag(final int fieldNumber, final int wireType) {
    return (fieldNumber << TAG_TYPE_BITS) | wireType;
  }
}
