/*
 * Maps each key of the PIN pad to an action and the text it carries; the ten digit keys share the
 * add action, and the single del key uses delete.
 */
package com.talrarex.systemsetting.common.bean;

/**
 * Keys of the PIN pad: a digit adds its value, del deletes the last digit.
 */
public enum KeyboardEnum {
    zero(ActionEnum.add, "0"),
    one(ActionEnum.add, "1"),
    two(ActionEnum.add, "2"),
    three(ActionEnum.add, "3"),
    four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"),
    six(ActionEnum.add, "6"),
    seven(ActionEnum.add, "7"),
    eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"),
    /**
     * Its value is the word del rather than a digit; getType is what sets it apart from the digit
     * keys, which all report add.
     */
    del(ActionEnum.delete, "del");

    public enum ActionEnum {
        add, delete, longClick
    }

    private ActionEnum type;
    private String value;

    KeyboardEnum(ActionEnum type, String value) {
        this.type = type;
        this.value = value;
    }

    public ActionEnum getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
