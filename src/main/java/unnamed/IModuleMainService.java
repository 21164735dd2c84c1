/*
 * ARouter provider through which a caller obtains the main module's activity instance.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 主模块服务（ARouter 服务）
 */
public interface IModuleMainService extends IProvider {

    AppCompatActivity getMainActivity();
}
