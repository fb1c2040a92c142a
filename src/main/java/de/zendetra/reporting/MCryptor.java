package de.zendetra.reporting;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES crypto and digest wrapper for MyGoal.
 */
public class MCryptor {
    /** UTF-8 constant. */
    private static final String UTF_8 = "UTF-8";

    /** Cipher mode "no padding". */
    private Cipher cipher;

    /** The digest. */
    private MessageDigest digest;

    /** Something to get the mix right. */
    private final String iv = "cf71d6d8faab70a8";

	/** Something to get the mix right. */
    private final String key = "2c824f5c3f3da0f4";

    /**
     * Constructor.
     */
    public MCryptor() {
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            digest = MessageDigest.getInstance("SHA-1");
        } catch (Throwable e) {
            throw new RuntimeException("Failed to initialize MCryptor.", e);
        }
    }

    /**
     * Calculates the SHA-1 checksum for a given message.
     *
     * @param message
     *            the message.
     * @return the checksum as a string of hex numbers.
     */
    public String hash(final String message) {
        try {
            // get hash code
            byte[] check = digest.digest(message.getBytes(UTF_8));
            // convert the byte to hex format
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < check.length; i++) {
                String hex = Integer.toHexString(0xFF & check[i]);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            throw new RuntimeException("Message hashing failed.", e);
        }
    }

    /**
     * Retrieves the IV.
     * @return the IV.
     * @throws UnsupportedEncodingException
     *             encoding not supported by runtime exception
     */
    private IvParameterSpec getIv() throws UnsupportedEncodingException {
        String preIv = hash(hash(iv) + "6aa5492e44acf2ef");
        return new IvParameterSpec(preIv.substring(11, 27).getBytes(UTF_8));
    }

    /**
     * Retrieves the AES key.
     * @return the key.
     * @throws UnsupportedEncodingException
     *             encoding not supported by runtime exception
     */
    private SecretKeySpec getKey() throws UnsupportedEncodingException {
        String preKey = hash(hash(key) + "7f1dc67d078c93f0");
        return new SecretKeySpec(preKey.substring(5, 21).getBytes(UTF_8), "AES");
    }

    /**
     * A graceful crypto wrapper.
     * @param message
     *            the message to encrypt (can be null).
     * @return the cipher text as a base64 string. A null is returned if an exception occurs.
     */
    public String tryEncrypt(final String message) {
        try {
            return encrypt(message);
        } catch (Exception e) {
            // be nice
        }

        return null;
    }

    /**
     * Encrypts a given message and returns a string containing
     * the cipher text encoded as base64 string. If message is
     * null or empty, null will be returned.
     *
     * @param message
     *            the message.
     * @return the cipher text.
     */
    public String encrypt(final String message) {
        
        if (message == null || message.length() == 0) {
            return null;
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), getIv());
            final byte[] plainText = paddedBytes(message);
            final byte[] cipherText = cipher.doFinal(plainText);
            return new String(Base64.encode(cipherText, Base64.NO_WRAP), UTF_8);

        } catch (Exception e) {
            throw new RuntimeException("Message encryption failed.", e);
        }
    }

    /**
     * Pads the UTF-8 bytes of the given text with zeros to a multiple of 128 bits.
     *
     * @param text
     *            the input.
     * @return the padded bytes.
     * @throws UnsupportedEncodingException
     *             thrown if the system does not support UTF-8 encoding.
     */
    private static byte[] paddedBytes(final String text) throws UnsupportedEncodingException {
        byte[] textBytes = text.getBytes(UTF_8);

        int paddedLength = (text.getBytes(UTF_8).length / 16 + 1) * 16;

        byte[] padded = new byte[paddedLength];
        for (int i = 0; i < textBytes.length; i++) {
            padded[i] = textBytes[i];
        }
        for (int i = textBytes.length; i < padded.length; i++) {
            padded[i] = 0;
        }
        return padded;
    }

    /**
     * Graceful decrypt.
     * @param cipherText
     *          the cipher text.
     * @return the plain text. A null is returned on any exception.
     */
    public String tryDecrypt(final String cipherText) {
        try {
            return decrypt(cipherText);
        } catch (Exception e) {
            // be nice
        }
        return null;
    }

    /**
     * Clean wrapper for decryption.
     *
     * @param cipherText
     *            the cipher text.
     * @return the plain text. A null is returned if cipherText is null or empty.
     */
    public String decrypt(final String cipherText) {

        if (cipherText == null || cipherText.length() == 0) {
            return null;
        }

        try {
            cipher.init(Cipher.DECRYPT_MODE, getKey(), getIv());
            byte[] decrypted = Base64.decode(cipherText.getBytes(UTF_8), Base64.NO_WRAP);
            return new String(cipher.doFinal(decrypted), UTF_8).trim();
        } catch (Exception e) {
            throw new RuntimeException("Message decryption failed.", e);
        }
    }
}
