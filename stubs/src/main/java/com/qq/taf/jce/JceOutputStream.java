/*
 * Stand-in for com.qq.taf.jce.JceOutputStream of the TAF/JCE serialisation library (not served by
 * Maven Central). Only the writes the project's structs make, in an encoding of this stand-in's own:
 * each field is one byte tag, one byte type, then the value. Whole numbers are 8 bytes and doubles
 * 8 bytes (big-endian); strings (UTF-8), byte arrays and nested structs are a 4-byte length and
 * their bytes.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class JceOutputStream {
    static final int TYPE_NUMBER = 0;
    static final int TYPE_DOUBLE = 1;
    static final int TYPE_STRING = 2;
    static final int TYPE_BYTES = 3;
    static final int TYPE_STRUCT = 4;
    static final Charset UTF8 = Charset.forName("UTF-8");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Also takes int and short values.
     */
    public void write(long value, int tag) {
        head(tag, TYPE_NUMBER);
        writeLong(value);
    }

    public void write(double value, int tag) {
        head(tag, TYPE_DOUBLE);
        writeLong(Double.doubleToLongBits(value));
    }

    public void write(String value, int tag) {
        head(tag, TYPE_STRING);
        writeBlock(value.getBytes(UTF8));
    }

    public void write(byte[] value, int tag) {
        head(tag, TYPE_BYTES);
        writeBlock(value);
    }

    public void write(JceStruct value, int tag) {
        JceOutputStream nested = new JceOutputStream();
        value.writeTo(nested);
        head(tag, TYPE_STRUCT);
        writeBlock(nested.toByteArray());
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int tag, int type) {
        out.write(tag);
        out.write(type);
    }

    private void writeBlock(byte[] bytes) {
        int length = bytes.length;
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(length >>> shift);
        }
        out.write(bytes, 0, length);
    }

    private void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            out.write((int) (value >>> shift));
        }
    }
}
