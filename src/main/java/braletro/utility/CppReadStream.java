/*
 * Reads little-endian values from a wrapped stream. read loops until the exact byte count has
 * arrived. readInt and readShort each fetch a fixed-size block through read and assemble the value
 * from the low byte up.
 */
package braletro.utility;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 C++ 写出的二进制数据，little-endian（zt.spkg 也按此字节序写入）
 */
public class CppReadStream {
    private final InputStream inputStream;

    public CppReadStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Fills b[off..off+len) completely; a stream that ends first throws EOFException.
     */
    public int read(byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            // InputStream.read may return fewer bytes than asked, so the loop keeps filling the
            // remaining gap; a return of -1 ends it with EOFException.
            int count = inputStream.read(b, off + total, len - total);
            if (count < 0) {
                throw new EOFException();
            }
            total += count;
        }
        return total;
    }

    public int readInt() throws IOException {
        byte[] b = new byte[4];
        read(b, 0, 4);
        // Masking each byte with 0xFF stops sign extension; bytes 01 00 00 80 give 0x80000001,
        // which is -2147483647.
        return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
    }

    public short readShort() throws IOException {
        byte[] b = new byte[2];
        read(b, 0, 2);
        return (short) ((b[0] & 0xFF) | ((b[1] & 0xFF) << 8));
    }
}
