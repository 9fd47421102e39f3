/*
 * Receives one boolean telling whether a local update file was found.
 */
package com.talrarex.systemsetting.updatesetting.model;

/**
 * String路径的文件是否存在监听
 */
public interface ICheckLocalUpdateFileListener {

    void isUpdateFileExist(boolean isExist);
}
