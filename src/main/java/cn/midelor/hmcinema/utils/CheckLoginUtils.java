/*
 * Treats the user as logged in only when SPUtils yields a non-empty phoneNumber and memberID and a
 * non-zero id; otherwise it returns false.
 */
package cn.midelor.hmcinema.utils;

import android.content.Context;

public class CheckLoginUtils {
    public static  boolean checkIsLogin(Context context){
        String phoneNumber = (String) SPUtils.get(context,"phoneNumber","");
        String vipmemberID = (String) SPUtils.get(context,"memberID","");
        int memberId = (int) SPUtils.get(context,"id",0);
        if(phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberId == 0){
            return false;
        }else{
            return true;
        }
    }
}
