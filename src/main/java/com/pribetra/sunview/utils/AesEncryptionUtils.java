/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, writing and reading
 * Base64 text, and also makes random hex key strings. The key string is not used as the key
 * itself: getRawKey seeds a SHA1PRNG from CryptoProvider with the key's bytes and lets a
 * KeyGenerator draw a 128-bit key from it, so decryption works only when the same key string
 * reproduces the same bytes. Public methods that can fail print the exception and return null, and
 * null or empty text is handed back unchanged.
 */
package com.pribetra.sunview.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptionUtils {
    //AES加密算法
    private static final String AES = "AES";
    //伪随机数生成算法
    private static final String SHA1PRNG = "SHA1PRNG";
    // Performing a cipher operation:AES/CBC/PKCS5Padding
    private final static String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    /**
     * Lookup table indexed by a nibble value from 0 to 15, giving uppercase hex digits.
     */
    private static final String HEX = "0123456789ABCDEF";
///****************************密钥相关方法***************************/////////

    /**
     * 随机生成密钥
     */
    public static String generateKey(){
        // Twenty random bytes, hex-encoded, give a 40-character uppercase string; if anything
        // throws, the trace is printed and null is returned.
        try {
            //伪随机数生成器
            SecureRandom secureRandom = SecureRandom.getInstance(SHA1PRNG);
            //密钥数据长度为 20 byte
            int length = 20;
            byte[] keyData = new byte[length];
            secureRandom.nextBytes(keyData);
            return toHex(keyData);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Encrypt and decrypt both rely on this giving the same 16 key bytes for the same seed;
     * setSeed runs before init so the seed is applied before any output is drawn, and getInstance
     * throws if the provider's class cannot be loaded.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        //伪随机数生成器
        SecureRandom secureRandom = null;
        //获得AES密钥生成器
        KeyGenerator keyGenerator = KeyGenerator.getInstance(AES);

        // 强制使用 Crypto密钥提供者
        secureRandom = SecureRandom.getInstance(SHA1PRNG, new CryptoProvider());

        //设置随机种子,并初始化生成器
        secureRandom.setSeed(seed);
        //指定了 AES 生成密钥的长度为 128 bit
        int size = 128;
        // 128 bits means a 16-byte key whatever the seed length, so a 4-character key and a
        // 40-character key both end up as 16 bytes.
        keyGenerator.init(size, secureRandom);
        //生成密钥
        SecretKey secretKey = keyGenerator.generateKey();
        //密钥的字节数据
        return secretKey.getEncoded();
    }


////************************加密相关方法*****************************///////

    //密钥由以 key 为种子的 SHA1PRNG 生成

    /**
     * 字符串的加密，结果为 Base64 编码
     */
    public static String encrypt(String key, String clear) {
        if(TextUtils.isEmpty(clear)){
            return clear;
        }
        try {
            byte[] resultBytes = encrypt(key, clear.getBytes("UTF-8"));
            // Base64.DEFAULT wraps lines, so the result can contain newlines; decrypt decodes with
            // the same flag.
            return new String(android.util.Base64.encode(resultBytes, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     */
    private static byte[] encrypt(String key, byte[] clear)
            throws Exception {
        // key.getBytes() uses the platform default charset, and decrypt derives its key the same
        // way, so both sides get the same seed for the same string.
        byte[] raw = getRawKey(key.getBytes());
        SecretKey secretKey = new SecretKeySpec(raw, AES);

        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        // The IV is a fresh block-size array (16 bytes for AES) with no values set; decrypt builds
        // an identical one, which CBC needs to recover the first block, and with a fixed IV the
        // same key and plaintext always give the same ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of plaintext become 16 bytes of
        // ciphertext and 16 bytes become 32.
        byte[] encryptedBytes = cipher.doFinal(clear);
        return encryptedBytes;
    }


    /**
     * 转换成16进制
     */
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        // Capacity is exact: two hex characters per byte.
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Shifting a negative byte sign-extends, so the mask keeps only four bits: for 0xAB (-85),
        // -85 >> 4 is -6, masked to 10 gives 'A', and -85 & 0x0f is 11 gives 'B'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }



/**************************解密方法******************************/

    /**
     * 解密
     * @param key   密钥
     * @param encrypted  要解密的 Base64 字符串
     */
    public static String decrypt(String key, String encrypted) {
        if(TextUtils.isEmpty(encrypted)){
            return encrypted;
        }
        try {
            byte[] enc = android.util.Base64.decode(encrypted.getBytes("UTF-8"), android.util.Base64.DEFAULT);
            byte[] result = decrypt(key, enc);
            // If the private decrypt fails it returns null, and new String(null) then throws, so
            // the catch below turns that into a null result as well.
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     */
    private static byte[] decrypt(String key, byte[] encrypted) {
        try {
            byte[] raw = getRawKey(key.getBytes());
            SecretKey secretKey = new SecretKeySpec(raw, AES);

            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
            // Needs the same key string and IV as encrypt; a wrong key normally fails in doFinal
            // on the padding check, which is caught and gives null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] clearBytes = cipher.doFinal(encrypted);
            return clearBytes;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 指定伪随机生成数生成器，使用
     * org.apache.harmony.security.provider.crypto
     * 提供的 SHA1PRNG_SecureRandomImpl 类
     */
    static final class CryptoProvider extends Provider {
        public CryptoProvider() {
            // Registers only a SecureRandom.SHA1PRNG entry mapped to a class name resolved at
            // getInstance time; getRawKey passes this instance directly, so lookup uses only it.
            super("Crypto", 1.0d, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            this.put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            this.put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }


}
