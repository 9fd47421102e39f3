/*
 * Mutable holder for one entry of a language picker: display name, Locale, an optional country
 * code and whether the entry is the current choice.
 */
package com.talrarex.systemsetting.common.bean;

import java.util.Locale;

/**
 * A language of the language list. countryCode is set only where the language alone is
 * ambiguous (Chinese: "CN" or "TW").
 */
public class LanguageBean {

    private String languageName;
    private Locale languageLocale;
    /**
     * Null unless set, since nothing here derives it from languageLocale; the two are stored
     * separately and nothing keeps them in step.
     */
    private String countryCode;
    /**
     * Starts false until setSelected is called.
     */
    private boolean isSelected;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public Locale getLanguageLocale() {
        return languageLocale;
    }

    public void setLanguageLocale(Locale languageLocale) {
        this.languageLocale = languageLocale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
