/*
 * Connects HomeFragment to its inflated layout. The constructor stores every view field in the
 * fragment and gives wifiCloseView and detail listeners that forward the tapped view to the
 * fragment's onClick, which switches on its id. unbind nulls the fragment's fields, detaches the
 * two listeners and may run only once per binding.
 */
package norretra.wifi.link.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import norretra.wifi.link.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null marks the binding as cleared.
   */
  private HomeFragment target;

  /**
   * Kept separately from the fragment's own field, which unbind nulls first, so the listener can
   * still be detached afterwards.
   */
  private View wifiCloseViewClick;
  private View detailView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong view type, so layout
    // errors show up at bind time.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.nowifi = Utils.findRequiredView(source, R.id.nowifi, "field 'nowifi'");
    // This view is both a field and a click target, so one lookup fills the fragment's field and
    // the local click reference.
    view = Utils.findRequiredView(source, R.id.wifiCloseView, "field 'wifiCloseView' and method 'onClick'");
    target.wifiCloseView = view;
    wifiCloseViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // detail is only a click target; the fragment keeps no field for it, just this binding's
    // reference.
    view = Utils.findRequiredView(source, R.id.detail, "method 'onClick'");
    detailView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap reaches onClick once.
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
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.list = null;
    target.state = null;
    target.name = null;
    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.nowifi = null;
    target.wifiCloseView = null;

    // Listeners are detached after the fields are nulled, so a late tap can no longer reach
    // onClick and touch a view that is now null.
    wifiCloseViewClick.setOnClickListener(null);
    wifiCloseViewClick = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
