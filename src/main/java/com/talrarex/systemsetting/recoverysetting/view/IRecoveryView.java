/*
 * Callbacks RecoveryPresenter forwards to its view: setup, the two row clicks and two progress
 * displays.
 */
package com.talrarex.systemsetting.recoverysetting.view;

import android.view.View;

import com.talrarex.systemsetting.common.BeanView;

public interface IRecoveryView extends BeanView {
  void initView(View view);

  void initListener();

  void clickRecovAllRoot();

  void clickRecovInitialRoot();

  void recovAlling();

  void recovInitialing();
}
