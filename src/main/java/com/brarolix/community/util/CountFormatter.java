/*
 * Turns an int count into a short display string, switching to the 万 unit (count divided by
 * 10,000) from 10,000 upward.
 */
package com.brarolix.community.util;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CountFormatter {

    private static DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Formatted quotients that end in ".0"; a match means the decimal part is dropped.
     */
    private static ArrayList<String> wholeNumberDecimals = new ArrayList<>();

    static {
        wholeNumberDecimals.add("1.0");
        wholeNumberDecimals.add("2.0");
        wholeNumberDecimals.add("3.0");
        wholeNumberDecimals.add("4.0");
        wholeNumberDecimals.add("5.0");
        wholeNumberDecimals.add("6.0");
        wholeNumberDecimals.add("7.0");
        wholeNumberDecimals.add("8.0");
        wholeNumberDecimals.add("9.0");
        wholeNumberDecimals.add("10.0");
    }

    public static String formatCount(int count) {
        String countText;

        // Negative counts also take this branch and are printed as they are.
        if (count < 10000) {    //小于1W, 不加万字
            countText = String.valueOf(count);
        } else if (count > 10000 || count == 10000) {
            if (count < 100001) {   //1W 到 10W,保留1位小数,如果第一位小数为0，则不显示
                // 12,345 gives 1.2345, formatted as "1.2" and shown as "1.2万". 20,000 gives "2.0",
                // which is in the list, so it is shown as "2万". DecimalFormat's default half-even
                // rounding turns 99,999 into "10.0", shown as "10万".
                double countDouble = Double.valueOf(String.valueOf(count)) / 10000;
                String countDoubleStr = decimalFormat.format(countDouble);
                if (wholeNumberDecimals.contains(countDoubleStr)) {
                    countText = countDoubleStr.substring(0, countDoubleStr.indexOf('.')) + "万";
                } else {
                    countText = countDoubleStr + "万";
                }
            } else if (count > 100000) {    //大于10W，只有整数位
                // Integer division truncates, so 259,999 gives "25万".
                countText = String.valueOf(count / 10000) + "万";
            } else {
                countText = "";
            }
        } else {
            countText = "";
        }
        return countText;
    }
}
