/*
 * Connects the label stream screen's recycler, back row, title and refresh layout to the
 * activity's fields, and clears them again on unbind.
 */
package com.pelroria.dreamcircle.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelroria.dreamcircle.R;

public class DreamLabelStreamActivity_ViewBinding<T extends DreamLabelStreamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DreamLabelStreamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the declared class and fails with the field's name when the view is
    // absent or of another type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding that is already cleared cannot be unbound twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_view = null;
    target.layout_back = null;
    target.tv_title = null;
    target.swipe_refresh_layout = null;

    // After this the binding no longer references the activity.
    this.target = null;
  }
}
