/*
 * Static helpers for dialog input: whole-string regex checks for IPv4 addresses and subnet masks,
 * and switching an EditText between shown and masked text while keeping its input class.
 */
package com.talrarex.systemsetting.common.utils;

import android.text.InputType;
import android.widget.EditText;

/**
 * Input checks and password show/hide for the dialogs' EditTexts.
 */
public class EditUtil {
    private static final String IP_REGEX =
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
    /**
     * A subnet mask: ones followed by zeros, e.g. 255.255.255.0 or 255.255.240.0.
     */
    public static final String mask_regex = "(255\\.){3}(255|254|252|248|240|224|192|128|0)"
            + "|(255\\.){2}(254|252|248|240|224|192|128|0)\\.0"
            + "|255\\.(254|252|248|240|224|192|128|0)\\.0\\.0"
            + "|(254|252|248|240|224|192|128)\\.0\\.0\\.0";

    /**
     * A dotted IPv4 address, each part 0-255 without leading zeros, e.g. 192.168.1.10.
     */
    public static boolean getMatchesIP(String value) {
        // String.matches requires the entire value to match, so leading or trailing spaces fail; a
        // null value throws NullPointerException.
        return value.matches(IP_REGEX);
    }

    public static boolean getMatches(String value, String regex) {
        return value.matches(regex);
    }

    /**
     * Shows the text plainly (true) or masked (false), keeping the cursor at the end.
     */
    public static void restorePasswordIconVisibility(EditText editText, boolean visible) {
        restorePasswordIconVisibility(editText, visible, InputType.TYPE_CLASS_TEXT);
    }

    public static void restorePasswordIconVisibility(EditText editText, boolean visible, int inputClass) {
        int variation;
        if (inputClass == InputType.TYPE_CLASS_NUMBER) {
            // A number field keeps TYPE_CLASS_NUMBER and swaps only the variation, so a hidden PIN
            // remains a number field.
            variation = visible ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        } else {
            variation = visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        // setInputType replaces the whole type, so class and variation are combined here; e.g.
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81.
        editText.setInputType(inputClass | variation);
        // Puts the cursor after the last character, whatever position it had before the switch.
        editText.setSelection(editText.getText().length());
    }
}
