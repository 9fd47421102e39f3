/*
 * Holds one input method's ID, display name and selection flag, filled through setters for display
 * in a list.
 */
package com.talrarex.systemsetting.common.bean;

public class InputMethodBean {

    private String inputMethodId;
    private String inputMethodName;
    /**
     * Starts false; setSelected is the only way to mark an entry as chosen.
     */
    private boolean isSelected;

    public String getInputMethodId() {
        return inputMethodId;
    }

    public void setInputMethodId(String inputMethodId) {
        this.inputMethodId = inputMethodId;
    }

    public String getInputMethodName() {
        return inputMethodName;
    }

    public void setInputMethodName(String inputMethodName) {
        this.inputMethodName = inputMethodName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
