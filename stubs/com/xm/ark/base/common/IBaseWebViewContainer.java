// Stand-in for the ad SDK's web view container contract.
package com.xm.ark.base.common;

public interface IBaseWebViewContainer {
}
