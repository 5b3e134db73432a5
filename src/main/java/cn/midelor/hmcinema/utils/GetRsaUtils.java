package cn.midelor.hmcinema.utils;

/**
 * Encrypts a request JSON with the app's public key and returns it on one line.
 */
public class GetRsaUtils {
    /** The server's 1024-bit RSA public key (X.509, Base64). */
    public static final String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";

    public static String rsaResult(String json) throws Exception {
        return RSAUtils.encrypt(json, RSAUtils.getPublicKey(KEY), "RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", "");
    }
}
