/*
 * Connects BaoxiangFragment to its inflated layout. The constructor looks up the top bar and four
 * tappable views by id, stores the top bar in the fragment and gives each tile a listener that
 * forwards the tapped view to the fragment's onClick, which switches on its id. unbind undoes both
 * and may run only once per binding.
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

public class BaoxiangFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null as its "already cleared" marker.
   */
  private BaoxiangFragment target;

  /**
   * The tile views are kept here, not in the fragment, so unbind can detach their listeners later.
   */
  private View func1View;
  private View func2View;
  private View func3View;
  private View func4View;

  @UiThread
  public BaoxiangFragment_ViewBinding(final BaoxiangFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id, so a missing view fails at bind time
    // rather than later as a null.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.func1, "method 'onClick'");
    func1View = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func2, "method 'onClick'");
    func2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func3, "method 'onClick'");
    func3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func4, "method 'onClick'");
    func4View = view;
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
    BaoxiangFragment target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;

    // Listeners are detached before the references are dropped, so a late tap cannot reach a
    // fragment whose views are null.
    func1View.setOnClickListener(null);
    func1View = null;
    func2View.setOnClickListener(null);
    func2View = null;
    func3View.setOnClickListener(null);
    func3View = null;
    func4View.setOnClickListener(null);
    func4View = null;
  }
}
