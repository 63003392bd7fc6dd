/*
 * Sets up the application process before any screen opens. attachBaseContext installs MultiDex so
 * classes in secondary dex files can load, and it runs before onCreate. onCreate stores the
 * application in a static field for getContext, then initializes swipe-back activity tracking,
 * RxHttpManager, the LitePal database and analytics.
 */
package norretra.wifi.link;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import norretra.wifi.link.util.RxHttpManager;

public class App extends Application {


    /**
     * Set in onCreate, so getContext returns null if it is called before the application's
     * onCreate has run.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);

        LitePal.initialize(this);

        //友盟注册
        initUmeng();
    }

    private void initUmeng() {
        //Umeng
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }



}
