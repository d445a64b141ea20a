/*
 * Binds SolveDreamActivity's views and routes its two click handlers, then undoes both in unbind.
 * The constructor finds each view under source by id, stores it in the target's fields, and sends
 * clicks on the back layout and the post icon to target.doClick. The two clicked views are kept in
 * fields so unbind can detach their listeners.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SolveDreamActivity_ViewBinding<T extends SolveDreamActivity> implements Unbinder {
  protected T target;

  private View view2131493045;

  private View view2131493015;

  @UiThread
  public SolveDreamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'doClick'");
    target.layout_back = Utils.castView(view, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    view2131493045 = view;
    // DebouncingOnClickListener drops clicks that come too close after one another before passing
    // each on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_post_comment, "field 'imv_post_comment' and method 'doClick'");
    target.imv_post_comment = Utils.castView(view, R.id.imv_post_comment, "field 'imv_post_comment'", ImageView.class);
    view2131493015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.edt_post_comment = Utils.findRequiredViewAsType(source, R.id.edt_post_comment, "field 'edt_post_comment'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.chat_list = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chat_list'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_back = null;
    target.tv_title = null;
    target.imv_post_comment = null;
    target.edt_post_comment = null;
    target.refreshLayout = null;
    target.chat_list = null;

    // Removing the listeners stops the views from keeping the listener, and through it the
    // activity, reachable.
    view2131493045.setOnClickListener(null);
    view2131493045 = null;
    view2131493015.setOnClickListener(null);
    view2131493015 = null;

    this.target = null;
  }
}
