/*
 * Connects MineFragment to its inflated layout. The constructor stores the top bar in the fragment
 * and gives four rows listeners that forward the tapped view to the fragment's onClick, which
 * switches on its id. unbind undoes both and may run only once per binding.
 */
package norretra.wifi.link.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import norretra.wifi.link.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses the null as its "already cleared" marker.
   */
  private MineFragment target;

  /**
   * The row views are kept here, not in the fragment, so unbind can detach their listeners.
   */
  private View aboutView;
  private View feedbackView;
  private View privacyView;
  private View userruleView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks an id, so a missing row fails at bind time.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userrule, "method 'onClick'");
    userruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;

    // Detaching each listener before dropping its reference stops late taps from reaching a
    // fragment whose views are gone.
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userruleView.setOnClickListener(null);
    userruleView = null;
  }
}
