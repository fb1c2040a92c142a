/*
 * Checks FlatByteWriter's protobuf wire encoding of varint and string fields, and what it writes
 * when the buffer runs out.
 */
package com.google.protobuf.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FlatByteWriterTest {

    @Test
    public void writesTagVarintAndStringFields() throws Exception {
        final byte[] buffer = new byte[16];
        final FlatByteWriter writer = FlatByteWriter.wrap(buffer);
        // Tag 0x08 is (1 << 3) | 0. 300 is 256 + 44: the low seven bits 0x2C with the continuation
        // bit give 0xAC, and 300 >> 7 gives 0x02.
        writer.writeUInt64(1, 300);
        // Tag (2 << 3) | 2 is 0x12, followed by length 2 and the two ASCII bytes. That makes seven
        // bytes in all, leaving 16 - 7 = 9.
        writer.writeString(2, "hi");
        assertArrayEquals(new byte[] {0x08, (byte) 0xAC, 0x02, 0x12, 0x02, 'h', 'i'},
                java.util.Arrays.copyOf(buffer, 7));
        assertEquals(9, writer.spaceLeft());
    }

    @Test
    public void throwsWhenTheBufferIsFull() throws Exception {
        final FlatByteWriter writer = FlatByteWriter.wrap(new byte[3]);
        try {
            writer.writeString(1, "abc");
            fail();
        } catch (FlatByteWriter.OutOfSpaceException expected) {
            // Tag and length fit; the three bytes of the text do not, and none of them is written.
            assertEquals(1, writer.spaceLeft());
        }
    }
}
