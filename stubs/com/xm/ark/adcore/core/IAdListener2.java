// Stand-in for the ad SDK's ad listener.
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;

public interface IAdListener2 {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdClosed();
}
