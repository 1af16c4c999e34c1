package com.example.common_lib.core.util;

import android.widget.TextView;

public class TextUtil {


    /**
     * 控座和控座；控座和控座 内容是否相等
     */
    public static boolean controlTxtOrControlTxt(TextView v1, TextView v2){
        String strv1 = getControlTxt(v1);
        String strv2 = getControlTxt(v2);
        // Both sides are compared after stripping, so "a b" equals "ab".
        return strv1.equals(strv2);
    }

    //控座
    public static String getControlTxt(TextView v1){
        return getStrTxt(v1.getText());
    }

    // 控座 字数
    public static int getControlTxtLength(TextView v1){
        return getControlTxt(v1).length();
    }

    //String去掉空格、制表符和换行符
    public static String  getStrTxt(CharSequence val){
        // Null input yields an empty string rather than throwing.
        String sVal ="";
        if (val != null)
           sVal = val.toString().replaceAll(" ","").
                    replaceAll("\t","").replaceAll("\r", "").
                    replaceAll("\n", "");
        return  sVal;
    }

    //去掉隐藏字符后字符串的长度
    public static int getStringLength(CharSequence val){
        return  getStrTxt(val).length();
    }




    /**
     * 字符是否非空
     */
    public static boolean noEmpty(CharSequence s){
        boolean exist = false;
        if(s != null){
            // Compares the unstripped s, so only the exact String "null" counts as empty; " null "
            // does not.
            exist = getStringLength(s) != 0 && !s.equals("null");
        }
        return exist;
    }


    //String和String值是否相等 ,去隐藏符后比较
    public static boolean strOrStr(CharSequence s1,CharSequence s2){
        // Null on either side counts as an empty string.
        return getStrTxt(s1).equals(getStrTxt(s2));
    }

}
