/*
 * String helpers for loose pinyin matching: strip symbols and digits, fold similar-sounding
 * spellings to one form, and test containment on the folded forms.
 */
package com.ew.carlife.usb.alg;

public class AsrNameAlg {
    // 过滤符号
    public static String[] filter = { ",", "@", "*", "0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", " ", "(", ")", "{", "}", "（", "）",
            "[", "]" };
    
    /**
     * complex and brief are paired by index and must stay the same length.
     */
    public static String[] complex = { "zh", "ch", "sh",  "ang", "eng", "ing", "n", "h",  "r",   "p",  "ou",  "q" };
    public static String[] brief =   { "z",  "c",  "s",   "an",  "en",  "in",  "l", "f",  "l",   "t",  "o",   "x" };
    
    public static String filter(String string) {
        for (int i = 0; i < filter.length; i++)
            string = string.replace(filter[i], "");
        return string;
    }
    
    public static String complexToBrief(String string) {
        for (int i = 0; i < complex.length; i++)
            string = string.replace(complex[i], brief[i]);
        return string;
    }
    
//  简化拼音后判断 str1 是否包含 str2
    public static boolean str1ContainStr2(String str1,String str2){
        String tmp1String = complexToBrief(str1);
        String tmp2String = complexToBrief(str2);
        return tmp1String.contains(tmp2String);
    }
    
}
