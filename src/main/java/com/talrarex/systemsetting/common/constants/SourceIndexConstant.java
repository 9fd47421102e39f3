/*
 * Integer codes naming each input source; codes 0 through 24 run without gaps, while the
 * wireless-screen and computer entries jump to 55 and 56.
 */
package com.talrarex.systemsetting.common.constants;

public class SourceIndexConstant {

    public static final int SOURCE_ATV = 0;//TV source

    public static final int SOURCE_DVBC = 1;//DVB_C source

    public static final int SOURCE_DTMB = 2;

    public static final int SOURCE_CVBS1 = 3;

    public static final int SOURCE_CVBS2 = 4;

    public static final int SOURCE_CVBS3 = 5;

    public static final int SOURCE_VGA1 = 6;

    public static final int SOURCE_VGA2 = 7;

    public static final int SOURCE_YPBPR1 = 8;

    public static final int SOURCE_YPBPR2 = 9;

    public static final int SOURCE_HDMI1 = 10;

    public static final int SOURCE_HDMI2 = 11;

    public static final int SOURCE_HDMI3 = 12;

    public static final int SOURCE_FRONT_HDMI = 13;

    public static final int SOURCE_OPS = 14;

    public static final int SOURCE_DP = 15;

    public static final int SOURCE_MEDIA = 16;

    public static final int SOURCE_MEDIA2 = 17;

    public static final int SOURCE_SCART1 = 18;

    public static final int SOURCE_SCART2 = 19;

    /**
     * This sits inside the 0–24 run, so it is an ordinary code here, not a sentinel.
     */
    public static final int SOURCE_AUTO = 20;

    public static final int SOURCE_DVBT = 21;

    public static final int SOURCE_ATSC = 22;

    public static final int SOURCE_DVBS = 23;

    public static final int SOURCE_ISDBT = 24;

    /**
     * Outside the 0–24 run, so any range check ending at SOURCE_ISDBT leaves out this code and
     * SOURCE_COMPUTER.
     */
    public static final int WIRLESS_SCREEN = 55;

    public static final int SOURCE_COMPUTER = 56;

}
