/*
 * Profile tab: sets its top bar title once the layout is bound and turns taps on four rows into
 * screen launches.
 */
package norretra.wifi.link.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import norretra.wifi.link.R;
import norretra.wifi.link.activty.AboutActivity;
import norretra.wifi.link.activty.FeedBackActivity;
import norretra.wifi.link.activty.PrivacyActivity;
import norretra.wifi.link.base.BaseFragment;

public class MineFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");

    }

    /**
     * The user-rules and privacy rows share one PrivacyActivity entry point and differ only in the
     * index passed (1 and 0); feedback and about start their activities directly.
     */
    @OnClick({R.id.userrule, R.id.privacy, R.id.feedback, R.id.about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userrule:
                PrivacyActivity.showRule(getActivity(), 1);
                break;
            case R.id.privacy:
                PrivacyActivity.showRule(getActivity(), 0);
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }
}
