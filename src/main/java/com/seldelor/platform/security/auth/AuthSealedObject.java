/*
 * Encrypts one serializable object with password-based encryption and decrypts it on demand. The
 * password comes from Props.getInternalPassword and is passed through Debug before it becomes PBE
 * key material. Decryption tries that password first and then the authFile string, transformed the
 * same way. The random salt from sealing is stored Base64-encoded in salt_, while the SealedObject
 * itself carries the cipher parameters it was sealed with.
 */
package com.seldelor.platform.security.auth;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Base64Encoder;
import com.seldelor.platform.util.Props;

import java.io.Serializable;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Will take in a serializable object (such as a list of auth entries) and seal
 * it. It provides getObject to unseal it again.
 */
public class AuthSealedObject implements java.io.Serializable {

    private SealedObject so_ = null;

    private String salt_ = null;

    private static final int SALTSIZE = 8;

    private static final String encodingType = "PBEWithMD5andDES";

    private static final int ITERATIONS = 1023;

    private static final String authFile = "/etc/auth";

    private static final Logger log_ = LogFactory
            .getLogger(AuthSealedObject.class);

    static final long serialVersionUID = 15;

    public AuthSealedObject(Serializable obj) throws Exception {
        // Seals at once, so the whole object graph must serialize here. A null internal password
        // makes Debug throw, and then construction fails.
        this.so_ = seal(obj, Debug(Props.getInternalPassword()));
    }

    public AuthSealedObject(SealedObject so, String salt) throws Exception {
        // Only wraps an already sealed object; nothing is decrypted until getObject.
        this.so_ = so;
        this.salt_ = salt;
    }

    /**
     * Attempt to unseal the object using the internal password. If this
     * fails, the key derived from the authFile string is tried instead.
     */
    public Object getObject() throws Exception {
        try {
            // Any failure with the first key, including a missing internal password or a wrong-key
            // error, falls through to the second key. If that also fails, its exception is the one
            // the caller sees.
            return unSeal(Debug(Props.getInternalPassword()));
        } catch (Exception ex) {
            return unSeal(Debug(authFile));
        }
    }

    /**
     * Seal the object using the password that is provided
     */
    private SealedObject seal(Serializable obj, char[] password)
            throws Exception {
        // A fresh salt on every seal means sealing the same object twice gives different
        // ciphertext.
        byte[] salt = new byte[SALTSIZE];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);

        PBEKeySpec keySpec = new PBEKeySpec(password);
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(encodingType);
        SecretKey key = keyFactory.generateSecret(keySpec);
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, ITERATIONS);

        Cipher cipher = Cipher.getInstance(encodingType);
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
        // Only a record kept for getSalt and toString; decryption takes its parameters from the
        // SealedObject.
        this.salt_ = Base64Encoder.encode(salt);
        SealedObject sealedObj = new SealedObject(obj, cipher);

        // SecurePassword clean-up
        for (int i = 0; i < password.length; i++) {
            // Zeroes the array that was passed in. Callers always pass a fresh array from Debug,
            // so no shared password text is wiped.
            password[i] = 0;
        }
        return sealedObj;
    }

    /**
     * Using the KEY/password provided let us decrypt our protected data
     */
    public Object unSeal(char[] password) throws Exception {
        // A wrapper built with a null SealedObject unseals to null instead of failing.
        if (this.so_ == null) {
            return null;
        }

        Base64Encoder.decode(this.salt_);
        PBEKeySpec keySpec = new PBEKeySpec(password);
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(encodingType);
        SecretKey key = keyFactory.generateSecret(keySpec);
        // The key alone is enough because the SealedObject keeps the algorithm parameters, salt
        // included, from sealing. A wrong password normally throws here.
        Object obj = this.so_.getObject(key);

        // SecurePassword clean-up
        for (int i = 0; i < password.length; i++) {
            password[i] = 0;
        }
        return obj;
    }

    public String getSalt() {
        return this.salt_;
    }

    /**
     * Perform some bit-wise manipulation on the given text and return the
     * encoded password.
     */
    private char[] Debug(String msg) throws Exception {
        if (msg == null) {
            // A missing password is treated as an error rather than turned into an empty key.
            throw new Exception("Unable to get internal Collation password");
        }

        byte[] bytes = msg.getBytes();
        // Every byte except the last is mixed with its right neighbour, which is read before it is
        // changed; the last byte is copied unchanged. Example with "AB" (65, 66): 65 ^ 66 = 3, ^
        // 0x10 gives 19, + 23 gives 42, which is already in range, so the result is "*B".
        for (int i = 0; i < bytes.length - 1; i++) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i + 1] ^ 0x10);
            bytes[i] += 23;
            // Bytes outside 32..126 (signed: 0x80 and up are negative) are folded into 32..63,
            // which the PBE key takes; for 0..31 that is the old +32, and 32..126 stay as they are.
            bytes[i] = (bytes[i] < 32 || bytes[i] > 126) ? (byte) ((bytes[i] & 0x1f) + 32)
                    : bytes[i];
        }
        try {
            // Every changed byte is printable ASCII, so each of them decodes to exactly one char.
            return (new String(bytes, "UTF8")).toCharArray();
        } catch (Exception ex) {
            log_.error("unable to convert string", ex);
        }
        return null;
    }

    public String toString() {
        return ("SealedObject [" + this.salt_ + "/" + this.so_ + "]");
    }
}
