/*
 * Each instance owns a copy of the namespace bytes and a SHA-1 digest. createGuid is synchronized
 * because the MessageDigest keeps state across reset, update and digest.
 */
package com.seldelor.platform.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * GuidFactory makes name-based Guids: the SHA-1 digest of a namespace Guid's bytes followed by the
 * name, cut to 128 bits with the version and variant bits of a name-based UUID. The same
 * namespace and name always give the same Guid, so the algorithm must never change.
 */
public class GuidFactory {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final byte[] namespace_;
    private final MessageDigest digest_;

    public GuidFactory(byte[] namespaceGuid) throws NoSuchAlgorithmException {
        // Cloned so later changes to the caller's array cannot alter the Guids made.
        namespace_ = namespaceGuid.clone();
        digest_ = MessageDigest.getInstance("SHA-1");
    }

    public synchronized Guid createGuid(String name) {
        digest_.reset();
        digest_.update(namespace_);
        byte[] hash = digest_.digest(name.getBytes(StandardCharsets.UTF_8));
        // Byte 6 keeps its low nibble and gets version 5 in the high one, so 0xff becomes 0x5f;
        // byte 8 gets variant bits 10, so 0xff becomes 0xbf.
        hash[6] = (byte) ((hash[6] & 0x0f) | 0x50);
        hash[8] = (byte) ((hash[8] & 0x3f) | 0x80);
        char[] text = new char[32];
        // Only the first 16 of SHA-1's 20 bytes are written, two lowercase hex digits each, giving
        // the 32 characters Guid requires.
        for (int i = 0; i < 16; i++) {
            text[2 * i] = HEX[(hash[i] >> 4) & 0x0f];
            text[2 * i + 1] = HEX[hash[i] & 0x0f];
        }
        try {
            return new Guid(new String(text));
        } catch (GuidFormatException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
