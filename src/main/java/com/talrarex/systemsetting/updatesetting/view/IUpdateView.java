/*
 * View callback the presenter calls to refresh the download button.
 */
package com.talrarex.systemsetting.updatesetting.view;

public interface IUpdateView {

    void updateDownloadButton();

}
