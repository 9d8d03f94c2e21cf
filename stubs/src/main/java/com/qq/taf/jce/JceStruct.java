/*
 * Stand-in for com.qq.taf.jce.JceStruct of the TAF/JCE serialisation library (not served by Maven
 * Central). Only what the project's structs use; the encoding is this stand-in's own, see
 * JceOutputStream.
 */
package com.qq.taf.jce;

/**
 * A struct that writes its fields under numbered tags and reads them back by tag.
 */
public abstract class JceStruct {

    /**
     * A new empty instance of the same struct, filled when a nested struct is read.
     */
    public abstract JceStruct newInit();

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}
