/*
 * Declares one method that returns an int layout id for an advanced page.
 */
package com.talrarex.systemsetting.platformapi;

public interface IFragmentInterface {
    int getAdvancedLayoutId();
}
