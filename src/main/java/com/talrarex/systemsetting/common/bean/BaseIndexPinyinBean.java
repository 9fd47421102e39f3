/*
 * Base for rows of a sorted, indexed list: a subclass supplies the text to index by, the stored
 * index tag doubles as the group header tag, and every row reports its header as shown.
 */
package com.talrarex.systemsetting.common.bean;

import com.talrarex.systemsetting.common.view.weight.interfaces.ISuspensionInterface;

/**
 * A row of an indexed list. The index bar fills the index tag from getTarget()'s first letter;
 * it is also the suspension (group header) tag.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /**
     * Null until set; getSuspensionTag returns this same value, so a row whose tag was never set
     * has a null header tag.
     */
    private String baseIndexTag;

    /**
     * The text the list is indexed and sorted by.
     */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
