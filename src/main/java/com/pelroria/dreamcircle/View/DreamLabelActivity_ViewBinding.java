/*
 * Connects DreamLabelActivity's fields to the views inside a given source view and routes clicks
 * on the back layout and the change-page text to its doClicks method. The constructor fills each
 * field through Utils lookups that require the view to exist. It keeps the two clickable views so
 * that unbind can detach their listeners afterwards.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;
import com.pelroria.dreamcircle.Widget.FlowLayout;

public class DreamLabelActivity_ViewBinding<T extends DreamLabelActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back layout only so that unbind can remove its listener.
   */
  private View view2131493045;

  /**
   * Holds the change-page text view for the same reason.
   */
  private View view2131493017;

  @UiThread
  public DreamLabelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'doClicks'");
    target.layout_back = Utils.castView(view, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    view2131493045 = view;
    // The debouncing listener guards against rapid repeated clicks and passes the clicked view to
    // doClicks, which picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_page, "field 'tv_change_page' and method 'doClicks'");
    target.tv_change_page = Utils.castView(view, R.id.tv_change_page, "field 'tv_change_page'", TextView.class);
    view2131493017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClicks(clickedView);
      }
    });
    target.edt_query_label = Utils.findRequiredViewAsType(source, R.id.edt_query_label, "field 'edt_query_label'", EditText.class);
    target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", FlowLayout.class);
  }

  /**
   * Clears the target's fields and both listeners, then drops the target. A second call finds
   * target null and throws, so unbind must run at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.layout_back = null;
    target.tv_change_page = null;
    target.edt_query_label = null;
    target.flow_layout = null;

    view2131493045.setOnClickListener(null);
    view2131493045 = null;
    view2131493017.setOnClickListener(null);
    view2131493017 = null;

    this.target = null;
  }
}
