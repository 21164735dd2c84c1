/*
 * ARouter provider callbacks: react to a hot start in an activity, set a named activity's load
 * flag, and release on teardown.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 热启动广告服务（ARouter 服务）
 */
public interface HotStartCallback extends IProvider {

    void onHotStart(Activity activity);

    void onSetLoadState(String activityName, boolean loadState);

    void onRelease(Activity activity);
}
