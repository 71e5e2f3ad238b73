/*
 * Checks the little-endian reader over a stream that returns one byte per read, so every read must
 * loop until it has all its bytes and must throw EOFException when the stream ends early.
 */
package braletro.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CppReadStreamTest {

    /**
     * A stream that hands out one byte per read, as a slow asset or network stream may.
     */
    private static InputStream trickle(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Caps each read at one byte, however many bytes were asked for.
                return super.read(b, off, Math.min(len, 1));
            }
        };
    }

    @Test
    public void readsLittleEndianAndFillsBufferUntilStreamEnds() throws Exception {
        byte[] data = {0x78, 0x56, 0x34, 0x12, 0x02, 0x01, 'a', 'b', 'c', 'd', 'e'};
        CppReadStream reader = new CppReadStream(trickle(data));

        // The bytes 78 56 34 12, read low byte first, give 0x12345678.
        assertEquals(0x12345678, reader.readInt());
        assertEquals((short) 0x0102, reader.readShort());
        byte[] name = new byte[3];
        assertEquals(3, reader.read(name, 0, 3));
        assertArrayEquals(new byte[]{'a', 'b', 'c'}, name);
        // Only the two bytes d and e remain for a read of four.
        assertThrows(EOFException.class, () -> reader.read(new byte[4], 0, 4)); // a cut-off entry
    }
}
