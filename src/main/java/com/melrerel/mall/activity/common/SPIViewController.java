/*
 * Sends the user to the login page, with or without a message.
 */
package com.melrerel.mall.activity.common;

public interface SPIViewController {

  /**
   * 跳转到登录界面
   *
   */
  void gotoLoginPage(String msg);

  void gotoLoginPage();

}
