/*
 * Adapts TextWatcher to a one-method listener: the before and during callbacks do nothing, and
 * afterTextChanged passes the Editable on unchanged, so the listener sees the final text after
 * each edit.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands only afterTextChanged on to its listener.
 */
public class MyTextWatcher implements TextWatcher {
    private TextChangedListenner mListenner;

    /**
     * Returns this, so the watcher can be passed straight to addTextChangedListener.
     */
    public MyTextWatcher setTextChangedListenner(TextChangedListenner listenner) {
        mListenner = listenner;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mListenner.afterTextChanged(s);
    }

    public interface TextChangedListenner {
        void afterTextChanged(Editable s);
    }
}
