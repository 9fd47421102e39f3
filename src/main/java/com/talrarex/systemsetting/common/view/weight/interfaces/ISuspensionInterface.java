/*
 * Contract for items that can show a sticky header, with an optional tag text.
 */
package com.talrarex.systemsetting.common.view.weight.interfaces;

/**
 * Description：是否支持悬停的功能接口
 */
public interface ISuspensionInterface {

    boolean isShowSuspension();

    /**
     * Description：根据这个字段进行悬停 这个如果为空，就用拼音 所以如果要显示汉子的，就字段为空就好了
     */
    String getSuspensionTag();
}
