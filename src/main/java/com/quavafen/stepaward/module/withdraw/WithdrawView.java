package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

/**
 * View 接口
 */
public interface WithdrawView extends IBaseWebViewContainer {
    /**
     * 获取用户Id
     */
    String getUserId();

    /**
     * 登录
     */
    void login();

    /**
     * 显示数据加载loading
     */
    void showLoading();

    /**
     * 设置账户Id
     */
    void setAccountId(String accountId);

    /**
     * 显示提现结果
     */
    void showWithdrawResult(float balance, String rmbBalance, long status);
}
