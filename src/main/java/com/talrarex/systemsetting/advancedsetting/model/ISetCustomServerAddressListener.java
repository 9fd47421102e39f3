/*
 * Reports whether a custom server address was applied; the button follows it.
 */
package com.talrarex.systemsetting.advancedsetting.model;

public interface ISetCustomServerAddressListener {
    void onSetCustomServerAddressListener(boolean isSuccess);
}
