/*
 * Connects the dream records screen's back row, title, recycler and refresh layout to the
 * activity's fields. The constructor sets all four or throws, and unbind sets them back to null.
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

public class DreamRecordsActivity_ViewBinding<T extends DreamRecordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DreamRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerview_dream_records = Utils.findRequiredViewAsType(source, R.id.recyclerview_dream_records, "field 'recyclerview_dream_records'", RecyclerView.class);
    // The field name and the id are used exactly as spelled here, so renaming either one without
    // the other breaks the lookup at bind time.
    target.swipe_refrsh_dream_records = Utils.findRequiredViewAsType(source, R.id.swipe_refrsh_dream_records, "field 'swipe_refrsh_dream_records'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_back = null;
    target.tv_title = null;
    target.recyclerview_dream_records = null;
    target.swipe_refrsh_dream_records = null;

    // Dropping the target ends this binding's hold on the activity.
    this.target = null;
  }
}
