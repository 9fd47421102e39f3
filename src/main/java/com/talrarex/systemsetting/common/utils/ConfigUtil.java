/*
 * Converts between dotted subnet masks and prefix lengths. maskToLength counts the set bits of
 * each octet through toBin. lengthToMask fills whole octets with 255 and turns the remainder into
 * top bits through toDec.
 */
package com.talrarex.systemsetting.common.utils;

public class ConfigUtil {

    public static int maskToLength(String mask) {
        int length = 0;
        String temp[] = null;
        if (mask == null) {
            return 16;
        }
        temp = mask.split("\\.");
        for (int i = 0; i < temp.length; i++) {
            StringBuffer stringBuffer = toBin(Integer.parseInt(temp[i]));
            int len = 0;
            String str = stringBuffer.reverse().toString();
            // Count the '1' bits
            for (int j = 0; j < str.length(); j++) {
                int index = str.indexOf('1', j);
                if (index != -1) {
                    j = index;
                    len++;
                } else {
                    break;
                }
            }
            length += len;
        }
        return length;
    }

    /**
     * Bits come out least significant first, so 6 gives "011" and 0 gives "0". Reversing them does
     * not change how many ones there are.
     */
    private static StringBuffer toBin(int x) {
        StringBuffer result = new StringBuffer();
        result.append(x % 2);
        x /= 2;
        while (x > 0) {
            result.append(x % 2);
            x /= 2;
        }
        return result;
    }

    public static String lengthToMask(String length) {
        int len = Integer.parseInt(length);
        int selector = len / 8;
        int last = len % 8;
        if (selector == 0) {
            return toDec(last) + ".0.0.0";
        } else if (selector == 1) {
            return "255." + toDec(last) + ".0.0";
        } else if (selector == 2) {
            return "255.255." + toDec(last) + ".0";
        } else if (selector == 3) {
            return "255.255.255." + toDec(last);
        } else {
            return "255.255.255.255";
        }
    }

    /**
     * Adds 128, 64, 32 and so on, one per step, so 3 gives 224, 0 gives 0 and 8 gives 255.
     */
    public static int toDec(int length) {
        int result = 0;
        int value = 256;
        for (int i = 0; i < length; i++) {
            value /= 2;
            result += value;
        }
        return result;
    }

}
