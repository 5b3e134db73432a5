package cn.midelor.hmcinema.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks.
 */
public class ZhengzeUtils {

    // 11-digit mainland mobile number: 1, then 3-9, then nine digits.
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
