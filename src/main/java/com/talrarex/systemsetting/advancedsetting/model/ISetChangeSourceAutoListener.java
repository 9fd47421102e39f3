/*
 * Reports automatic source switching; only a success marks option 1 in the view.
 */
package com.talrarex.systemsetting.advancedsetting.model;

public interface ISetChangeSourceAutoListener {
    void onSetChangeSourceAuto(boolean isSuccess);
}
