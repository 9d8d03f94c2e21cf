/*
 * Stand-in for com.qq.taf.jce.JceInputStream of the TAF/JCE serialisation library (not served by
 * Maven Central). Only the reads the project's structs make; it reads the encoding that
 * JceOutputStream writes. An absent tag gives the default passed in (null for strings), or an
 * IllegalArgumentException when the tag is required; so does a tag of another type.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public class JceInputStream {
    private final ByteBuffer in;

    public JceInputStream(byte[] data) {
        in = ByteBuffer.wrap(data);
    }

    public int read(int value, int tag, boolean isRequire) {
        return find(tag, JceOutputStream.TYPE_NUMBER, isRequire) ? (int) in.getLong() : value;
    }

    public short read(short value, int tag, boolean isRequire) {
        return find(tag, JceOutputStream.TYPE_NUMBER, isRequire) ? (short) in.getLong() : value;
    }

    public long read(long value, int tag, boolean isRequire) {
        return find(tag, JceOutputStream.TYPE_NUMBER, isRequire) ? in.getLong() : value;
    }

    public double read(double value, int tag, boolean isRequire) {
        return find(tag, JceOutputStream.TYPE_DOUBLE, isRequire) ? Double.longBitsToDouble(in.getLong()) : value;
    }

    public String readString(int tag, boolean isRequire) {
        return find(tag, JceOutputStream.TYPE_STRING, isRequire) ? new String(block(), JceOutputStream.UTF8) : null;
    }

    public byte[] read(byte[] value, int tag, boolean isRequire) {
        return find(tag, JceOutputStream.TYPE_BYTES, isRequire) ? block() : value;
    }

    /**
     * Reads a nested struct into a new instance made by value.newInit().
     */
    public JceStruct read(JceStruct value, int tag, boolean isRequire) {
        if (!find(tag, JceOutputStream.TYPE_STRUCT, isRequire)) {
            return value;
        }
        JceStruct struct = value.newInit();
        struct.readFrom(new JceInputStream(block()));
        return struct;
    }

    /**
     * Leaves the buffer at the value of the field with this tag; false when there is none.
     */
    private boolean find(int tag, int type, boolean isRequire) {
        in.position(0);
        while (in.hasRemaining()) {
            int fieldTag = in.get() & 0xff;
            int fieldType = in.get();
            if (fieldTag == tag) {
                if (fieldType != type) {
                    throw new IllegalArgumentException("tag " + tag + " has type " + fieldType + ", not " + type);
                }
                return true;
            }
            int size = fieldType == JceOutputStream.TYPE_NUMBER || fieldType == JceOutputStream.TYPE_DOUBLE ? 8 : in.getInt();
            in.position(in.position() + size);
        }
        if (isRequire) {
            throw new IllegalArgumentException("tag " + tag + " is missing");
        }
        return false;
    }

    private byte[] block() {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }
}
