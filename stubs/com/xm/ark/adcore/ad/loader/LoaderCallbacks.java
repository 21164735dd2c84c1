// Stand-in for the ad SDK's loader callbacks type.
package com.xm.ark.adcore.ad.loader;

public interface LoaderCallbacks {
}
