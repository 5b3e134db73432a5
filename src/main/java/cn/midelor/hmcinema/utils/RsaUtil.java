package cn.midelor.hmcinema.utils;

import android.content.Context;

import java.security.PublicKey;

/**
 * Holds the app's RSA public key, read from GetRsaUtils.KEY when the object is made.
 */
public class RsaUtil {
    private final PublicKey publicKey;

    public RsaUtil(Context context) {
        try {
            publicKey = RSAUtils.getPublicKey(GetRsaUtils.KEY);
        } catch (Exception e) {
            throw new IllegalStateException("bad RSA public key", e);
        }
    }
}
