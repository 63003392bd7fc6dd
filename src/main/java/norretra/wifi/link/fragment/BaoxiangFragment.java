/*
 * Toolbox tab: sets its top bar title once the layout is bound and turns taps on four tiles into
 * screen launches.
 */
package norretra.wifi.link.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import norretra.wifi.link.R;
import norretra.wifi.link.activty.NetUtilActivity;
import norretra.wifi.link.activty.SpeedTestActivity;
import norretra.wifi.link.base.BaseFragment;

public class BaoxiangFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoxiang_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("WiFi宝箱");
    }


    /**
     * The first three tiles open the same NetUtilActivity entry point and differ only in the index
     * passed (0, 1, 2); the fourth starts SpeedTestActivity directly.
     */
    @OnClick({R.id.func1, R.id.func2, R.id.func3, R.id.func4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.func1:
                NetUtilActivity.showNetUtil(getActivity(), 0);
                break;
            case R.id.func2:
                NetUtilActivity.showNetUtil(getActivity(), 1);
                break;
            case R.id.func3:
                NetUtilActivity.showNetUtil(getActivity(), 2);
                break;
            case R.id.func4:
                startActivity(new Intent(getActivity(), SpeedTestActivity.class));
                break;
        }
    }
}
