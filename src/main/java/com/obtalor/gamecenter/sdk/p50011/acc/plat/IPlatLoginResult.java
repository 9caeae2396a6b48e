package com.obtalor.gamecenter.sdk.p50011.acc.plat;

import com.obtalor.sdk.inf.GAction2;

/**
 * Receives a platform login outcome. Callers must null-check action, since every implementation
 * here passes null.
 */
public interface IPlatLoginResult {
  /**
   * @param loginResult 是否成功
   * @param platUserJson 登录参数
   * @param pwd   登录密码
   * @param action 登录结果回调
   */
  public void onResult(final boolean loginResult,
                       final String platUserJson,
                       final String pwd,
                       final GAction2<Boolean, String> action);
}
