package cn.midelor.hmcinema.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request parameters with the server's public key.
 */
public class RSAUtils {
    /** PKCS#1 v1.5 padding takes 11 bytes of every block. */
    private static final int PADDING_BYTES = 11;

    /** Reads a Base64 X.509 (SubjectPublicKeyInfo) RSA public key. */
    public static PublicKey getPublicKey(String base64Key) throws Exception {
        byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Encrypts the UTF-8 bytes of data with the given transformation, block by block (117 bytes
     * per block for a 1024-bit key), and returns the joined cipher blocks as Base64. The Base64
     * text is wrapped with line breaks, which callers strip.
     */
    public static String encrypt(String data, PublicKey publicKey, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - PADDING_BYTES;
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += blockSize) {
            out.write(cipher.doFinal(plain, offset, Math.min(blockSize, plain.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
