/*
 * Reports a language change; the presenter returns it with the chosen bean.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 设置语言的监听
 */

public interface ISetLanguageListener {
    void onSetLanguage(boolean isSuccess);
}
