/*
 * Hosts a three-tab main screen whose views are injected through @BindView. init builds three tabs
 * on the QMUITabSegment, creates one fragment per tab for a ViewPager adapter, then links the
 * segment to the pager and shows the privacy dialog. Tabs and pages are matched only by position,
 * so the order of the addTab calls and of the mPages.add calls must stay in step.
 */
package norretra.wifi.link;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import norretra.wifi.link.base.BaseActivity;
import norretra.wifi.link.base.BaseFragment;
import norretra.wifi.link.fragment.BaoxiangFragment;
import norretra.wifi.link.fragment.HomeFragment;
import norretra.wifi.link.fragment.MineFragment;
import norretra.wifi.link.view.PrivacyDialog;

public class MainActivity extends BaseActivity{

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * The adapter keeps a reference to this same list, so index i is both the fragment at i and
     * the page for the tab at i.
     */
    private ArrayList<BaseFragment> mPages;

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are added before initPages links the segment to the pager, so the linking step
        // finds them already in place.
        initTabs();
        initPages();

        PrivacyDialog.showPrivacy(this);

    }

    private void initTabs() {
        // One builder is reused for all three tabs. The typeface, icon scale and text size set
        // here carry into each build, while each chain below replaces the drawables and the text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
                .setDynamicChangeIconColor(false);
        QMUITab homeTab = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("WiFi连接")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab baoxiangTab = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("WiFi宝箱")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab mineTab = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        // Insertion order fixes the tab positions: home is 0, chest is 1 and mine is 2, matching
        // the order of mPages. notifyDataChanged makes the segment show the added tabs.
        tabSegment.addTab(homeTab);
        tabSegment.addTab(baoxiangTab);
        tabSegment.addTab(mineTab);
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFragment());
        mPages.add(new BaoxiangFragment());
        mPages.add(new MineFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // Passing false keeps the tabs built in initTabs instead of creating tabs from adapter
        // page titles, and PageAdapter supplies no titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Serves pages from a fixed list, so the pager has as many pages as the list holds, three
     * here. FragmentPagerAdapter calls getItem only for a position whose fragment is not already
     * in the FragmentManager.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance rather than creating a new one. A position outside
            // the list throws IndexOutOfBoundsException.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
