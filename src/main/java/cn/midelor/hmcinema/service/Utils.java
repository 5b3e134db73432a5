/*
 * Holds coordinate-type name constants, a five-entry float table and a check for null or blank
 * strings.
 */
package cn.midelor.hmcinema.service;

public class Utils {
    public static float EARTH_WEIGHT[] = {0.1f,
            0.2f,
            0.4f,

            0.6f, 0.8f};
    /**
     * 百度经纬度坐标系 (bd09 / bd09ll)
     */
    public static final String CoorType_BD09LL = "bd09ll";
    /**
     * 百度墨卡托坐标系 (bd09 / bd09mc)
     */
    public static final String CoorType_BD09MC = "bd09";
    /**
     * 国测局经纬度坐标系 (gcj02)
     */
    public static final String CoorType_GCJ02 = "gcj02";

    /**
     * 判断目标字符串是否为空，是否为空白字符串
     */
    public static boolean isTrimEmpty(String str) {
        // Blank means only characters that trim removes. For example, "  " gives true and " a "
        // gives false.
        return str == null || "".equals(str.trim());
    }
}
