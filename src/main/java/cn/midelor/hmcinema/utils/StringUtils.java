package cn.midelor.hmcinema.utils;

public class StringUtils {

    /** True for null, "" or text that is only white space. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Joins a located city and district into one place name, e.g. "深圳市" and "南山区" give
     * "深圳市南山区". A missing part is left out.
     */
    public static String extractLocation(String city, String district) {
        String c = isEmpty(city) ? "" : city.trim();
        String d = isEmpty(district) ? "" : district.trim();
        if (d.startsWith(c)) {
            return d;
        }
        return c + d;
    }
}
