/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. Public aesEncrypt and aesDecrypt overloads choose the key and IV, then delegate to
 * private encrypt and decrypt, which build a 16-byte key through getKey. Encrypted bytes are
 * Base64-encoded and stripped of whitespace. Where no IV is passed, the bytes of DEFAULT_KEY serve
 * as the IV, and where no key is passed either, DEFAULT_KEY is both key and IV. createToken
 * serializes a Token to JSON and encrypts it with appToken as key and clientID as IV.
 */
package com.telsaro.staffhouse.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.telsaro.staffhouse.model.Token;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 *     desc  : AES加密/解密
 * </pre>
 */
public class AesUtil {
    // 默认密钥，同时用作默认向量（16字节）
    private static final String DEFAULT_KEY = "YOUR_AES_KEY_16B";
    /**
     * With CBC, any IV string passed in must encode to exactly 16 UTF-8 bytes, or cipher init
     * throws.
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";//默认的加密算法PKCS5Padding

    /**
     * AES解密
     */
    public static String aesDecrypt(String content, String key) throws Exception {
        // Empty content returns null without decrypting; a null content throws from isEmpty.
        return content.isEmpty() ? null : decrypt(base64Decode(content), key);
    }

    /**
     * AES解密
     */
    public static String aesDecrypt(String content, String key, String vi) throws Exception {
        return content.isEmpty() ? null : decrypt(base64Decode(content), key, vi);
    }

    /**
     * AES解密
     */
    public static String aesDecrypt(String content) throws Exception {
        return content.isEmpty() ? null : decrypt(base64Decode(content), DEFAULT_KEY);
    }

    /**
     * AES加密
     */
    public static String aesEncrypt(String content, String key) throws Exception {
        // There is no empty check here, so an empty string still encrypts to one full padded
        // 16-byte block.
        return replaceBlank(base64Encode(encrypt(content, key)));
    }

    /**
     * AES加密
     */
    public static String aesEncrypt(String content, String key, String vi) throws Exception {
        return replaceBlank(base64Encode(encrypt(content, key, vi)));
    }

    /**
     * AES加密
     */
    public static String aesEncrypt(String content) throws Exception {
        return replaceBlank(base64Encode(encrypt(content, DEFAULT_KEY)));
    }

    /**
     * Base64解码
     */
    private static byte[] base64Decode(String content) throws Exception {
        return content.isEmpty() ? null : new BASE64Decoder().decodeBuffer(content);
    }

    /**
     * Base64编码
     */
    private static String base64Encode(byte[] content) {
        return new BASE64Encoder().encode(content);
    }

    /**
     * AES解密
     */

    @SuppressLint("TrulyRandom")
    private static String decrypt(byte[] content, String key) throws Exception {
        SecretKeySpec skey = getKey(key);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        // The IV comes from DEFAULT_KEY whatever key is given, matching encrypt(content, key), so
        // the two only round-trip with each other.
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(DEFAULT_KEY.getBytes("utf-8")));
        byte[] result = cipher.doFinal(content);
        return new String(result);
    }

    /**
     * AES解密
     */

    @SuppressLint("TrulyRandom")
    private static String decrypt(byte[] content, String key, String vi) throws Exception {
        SecretKeySpec skey = getKey(key);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        // The IV bytes must be the same ones used when encrypting, or doFinal fails on padding or
        // returns different text.
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(vi.getBytes("utf-8")));
        byte[] result = cipher.doFinal(content);
        return new String(result);
    }

    /**
     * AES加密
     */
    @SuppressLint("TrulyRandom")
    private static byte[] encrypt(String content, String key) throws Exception {
        SecretKeySpec skey = getKey(key);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(DEFAULT_KEY.getBytes("utf-8")));
        return cipher.doFinal(content.getBytes("utf-8"));
    }

    /**
     * AES加密
     */
    @SuppressLint("TrulyRandom")
    private static byte[] encrypt(String content, String key, String vi) throws Exception {
        SecretKeySpec skey = getKey(key);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(vi.getBytes("utf-8")));
        return cipher.doFinal(content.getBytes("utf-8"));
    }

    /**
     * 生成16字节AES密钥（不足补0，超出截断）
     */
    private static SecretKeySpec getKey(String key) throws Exception {
        byte[] rawKey = key.getBytes("utf-8");
        byte[] rawKeyNew = new byte[16];
        // Copies at most 16 bytes and leaves the rest zero: key "abc" becomes 61 62 63 plus 13
        // zero bytes, and a 20-byte key keeps only its first 16, so the key is always AES-128.
        for (int i = 0; i < rawKey.length && i < rawKeyNew.length; i++) {
            rawKeyNew[i] = rawKey[i];
        }
        return new SecretKeySpec(rawKeyNew, "AES");
    }


    public static String createToken(Context context, String deviceToken, String clientID, String appToken) {
        String encryptToken = "";
        // Milliseconds since the epoch, with the random UUID making each token's plaintext
        // distinct.
        long timestamp = System.currentTimeMillis();

        Token tk = new Token();
        tk.setClientId(clientID);
        tk.setGUID(getUUID());
        tk.setTimestamp(timestamp);
        tk.setTokenKey(deviceToken);

        Gson json = new Gson();
        String jsonToken = json.toJson(tk);
        try {
            // clientID doubles as the IV, so it must be 16 bytes in UTF-8; otherwise the exception
            // path below returns an empty string.
            encryptToken = AesUtil.aesEncrypt(jsonToken, appToken, clientID);
        } catch (Exception e) {
            e.printStackTrace();
            encryptToken = "";
        }

        return encryptToken;
    }


    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes tabs, carriage returns, newlines and any other whitespace, so line breaks
            // the encoder may insert are dropped and the Base64 result is one line.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Random version-4 UUID in its standard 36-character hyphenated form.
     */
    private static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

}
